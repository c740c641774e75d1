/*
 * Downloads a URL through DeliFileLoaderApi and usually saves the body as a file. When the server
 * answers with JSON and the caller named an error class, it instead parses that JSON with Gson and
 * throws it inside FileLoadException.
 */
package ru.belnolor.deli_file_loader.data

import com.google.gson.Gson
import java.io.File
import kotlin.text.contains
import okhttp3.ResponseBody
import retrofit2.Response
import ru.belnolor.util.android.utils.file_loader.FileLoadException
import ru.belnolor.util.android.utils.file_loader.FileLoader
import ru.belnolor.util.android.utils.saveToFile

internal class DeliFileLoader(
    private val api: DeliFileLoaderApi,
    private val gson: Gson
) : FileLoader {

    override suspend fun load(url: String, fileName: String, cacheDir: String, expectedErrorType: Class<*>?): File? {
        val response: Response<ResponseBody> = api.load(url)

        // The header test is a substring match, so a value like application/json; charset=utf-8
        // also counts. Without expectedErrorType, a JSON body is saved like any other file.
        return if (response.headers().get(CONTENT_TYPE_HEADER)?.contains(JSON_CONTENT_TYPE) == true && expectedErrorType != null) {
            val errorResponse = response.body()?.string()?.let {
                gson.fromJson(it, expectedErrorType)
            }
            throw FileLoadException(errorResponse)
        } else {
            // A missing body passes a null stream on
            response.body()?.byteStream().saveToFile(File(cacheDir), fileName)
        }
    }

    override suspend fun fetch(url: String): File? {
        val response: Response<ResponseBody> = api.load(url)

        // The temp file gets a fetch prefix and the default suffix and is removed when the JVM
        // exits. It holds the body text, or an empty string when there is no body.
        return File.createTempFile("fetch", null).apply { deleteOnExit(); writeText(response.body()?.string().orEmpty()) }
    }
}

private const val CONTENT_TYPE_HEADER = "Content-Type"
private const val JSON_CONTENT_TYPE = "application/json"
