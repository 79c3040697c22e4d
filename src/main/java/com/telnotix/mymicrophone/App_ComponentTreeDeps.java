/*
 * Final class with no members or behavior of its own.
 */
package com.telnotix.mymicrophone;

public final class App_ComponentTreeDeps {
}
