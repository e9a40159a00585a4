/*
 * Reports busy when either the loading flag or the refreshing flag is set.
 */
package com.calvara.app

private class AppContainerOrCombiner {
    operator fun invoke(loading: Boolean, refreshing: Boolean) = loading || refreshing
}
