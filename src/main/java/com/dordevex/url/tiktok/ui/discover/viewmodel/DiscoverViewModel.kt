/*
 * Declares a ViewModel with no fields or methods, so it holds no state.
 */
package com.dordevex.url.tiktok.ui.discover.viewmodel

import androidx.lifecycle.ViewModel

class DiscoverViewModel (): ViewModel() {
}
