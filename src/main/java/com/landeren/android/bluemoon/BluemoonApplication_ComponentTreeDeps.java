/*
 * Declares no members, so it holds no state and has no behavior.
 */
package com.landeren.android.bluemoon;

public final class BluemoonApplication_ComponentTreeDeps {
}
