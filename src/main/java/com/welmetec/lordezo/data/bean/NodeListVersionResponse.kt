/*
 * Holds the node list version as a string, empty by default.
 */
package com.welmetec.lordezo.data.bean

data class NodeListVersionResponse(
    val version: String = ""
)
