/*
 * Minimum supported app version, as a code that defaults to 0 and a name.
 */
package com.jalnolin.barnaby.models

data class Android(val min_version_code: Int = 0, val min_version_name: String)
