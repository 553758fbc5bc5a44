/*
 * Gson type token for deserializing the stored list of selected servers.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.google.gson.reflect.TypeToken

class SelectServersTypeToken : TypeToken<ArrayList<ServersSonResponse>>()
