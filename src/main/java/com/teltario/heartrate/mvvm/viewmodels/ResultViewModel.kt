/*
 * Loads a JSON asset on the IO dispatcher, turns each object in its "content" array into a
 * KnowledgeResult and publishes the list through a StateFlow. loadKnowledge reads the asset,
 * parses it and sets the flow, in that order. A failure to read or parse is logged, and the
 * previous list stays in place.
 */
package com.teltario.heartrate.mvvm.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teltario.heartrate.model.KnowledgeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class ResultViewModel : ViewModel() {
    companion object {
        private const val SPEAKING_TAG = "RESULT_VIEW_MODEL"
    }

    /**
     * Starts empty and is replaced only after a full parse succeeds, so collectors never see a
     * partial list.
     */
    private val mutableResults = MutableStateFlow<List<KnowledgeResult>>(emptyList())
    val results = mutableResults.asStateFlow()

    fun loadKnowledge(ctx: Context, fileName: String) {
        // Keeps file reading and parsing off the main thread, since a StateFlow value can be set
        // from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            parseKnowledgeAsset(ctx, fileName)
        }
    }

    /**
     * A null object from a missing or unreadable asset skips parsing entirely.
     */
    private fun parseKnowledgeAsset(context: Context, fileName: String) {
        val obj = readAssetJson(context, fileName)

        obj?.let {
            try {
                // Throws JSONException when "content" is missing, which the catch below handles.
                val arrayAns = obj.getJSONArray("content")
                val knowledgeList = arrayAns.run {
                    ArrayList<KnowledgeResult>().apply {
                        for (i in 0 until this@run.length()) {
                            val knowledgeJsonObject = this@run.getJSONObject(i)

                            // Each getString throws on a missing key, so one bad entry discards
                            // the whole list.
                            val name = knowledgeJsonObject.getString("name")
                            val category = knowledgeJsonObject.getString("category")
                            val img = knowledgeJsonObject.getString("image")
                            val details = knowledgeJsonObject.getString("description")

                            // The arguments are positional and follow the constructor order of
                            // name, img, category, details, not the order they were read in.
                            val knowledge = KnowledgeResult(name, img, category, details)
                            add(knowledge)
                        }
                    }
                }

                mutableResults.value = knowledgeList
            } catch (je: JSONException) {
                je.printStackTrace()
                Log.e(SPEAKING_TAG, "Error parsing JSON", je)
            }
        }
    }

    private fun readAssetJson(context: Context, fileName: String): JSONObject? {
        return try {
            val inputStream = context.assets.open(fileName)
            val size = inputStream.available()
            val byteArray = ByteArray(size)
            inputStream.read(byteArray)
            inputStream.close()

            // The asset is decoded with the platform default charset, which is UTF-8 on Android.
            JSONObject(String(byteArray))
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            null
        }
    }
}
