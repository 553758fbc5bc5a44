/*
 * Gson type token for deserializing the stored list of recent servers.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.google.gson.reflect.TypeToken

class RecentServerTypeToken : TypeToken<ArrayList<RecentServerEntry>>()
