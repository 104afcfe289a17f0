/*
 * Abstract fragment base passing its layout resource to Fragment's constructor.
 */
package com.dordevex.url.tiktok.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
