/*
 * Hilt entry point through which the application component injects MyApp.
 */
package com.dordevex.url.tiktok.app;

public interface MyApp_GeneratedInjector  {
  void injectMyApp(MyApp myApp);
}
