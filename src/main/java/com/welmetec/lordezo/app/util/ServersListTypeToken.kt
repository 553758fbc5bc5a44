/*
 * Gson type token for deserializing the cached list of server groups.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.ServersListResponse
import com.google.gson.reflect.TypeToken

class ServersListTypeToken : TypeToken<ArrayList<ServersListResponse>>()
