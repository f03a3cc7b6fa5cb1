// Stand-in for Decorator (com.rubensousa:decorator, not served here): only what this app calls,
// written from its call sites. Kotlin, because the app calls create(...) with named arguments.
package com.rubensousa.decorator

/**
 * Tells [GridMarginDecoration] how many columns (spans) the grid has.
 */
interface ColumnProvider {
    fun getNumberOfColumns(): Int
}
