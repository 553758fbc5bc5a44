/*
 * Gson type token for deserializing a list of node score responses.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.google.gson.reflect.TypeToken

class NodeScoreTypeToken : TypeToken<ArrayList<NodeScoreResponse>>()
