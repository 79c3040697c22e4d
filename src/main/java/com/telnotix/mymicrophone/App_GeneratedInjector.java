/*
 * Declares injectApp, the hook through which SingletonC, which implements it, fills App's fields.
 */
package com.telnotix.mymicrophone;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
