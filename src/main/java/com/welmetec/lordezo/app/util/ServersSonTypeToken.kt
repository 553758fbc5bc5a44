/*
 * Gson type token for deserializing the stored list of favorite servers.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.google.gson.reflect.TypeToken

class ServersSonTypeToken : TypeToken<ArrayList<ServersSonResponse>>()
