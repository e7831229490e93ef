/*
 * Fetches a URL with OkHttp and writes its body into a file, reporting progress through an RxJava
 * Observable. The constructor keeps a copy of the given client with 30-second connect and read
 * timeouts, which each subscription to download uses. An exception in the request or the copy ends
 * the stream with an error instead of completion.
 */
package app.download

import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class FileDownloader(client: OkHttpClient) {
    val client: OkHttpClient
    init {
        this.client = client.newBuilder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 使用RXJAVA下载文件
     * 首先发起一个 HTTP GET请求
     * 然后将响应写到文件流中 并不断汇报下载进度(百分比)
     */
    fun download(url: String, destinationFile: File): Observable<Int> {
        // Nothing runs until subscription, and execute blocks the subscribing thread, so the
        // caller's scheduler decides where the download happens.
        return Observable.create<Int> { emitter ->
                // WebSocket 地址按对应的 HTTP 地址请求
                val httpUrl: HttpUrl = when {
                    url.startsWith("ws:", ignoreCase = true) -> {
                        "http:" + url.substring(3)
                    }
                    url.startsWith("wss:", ignoreCase = true) -> {
                        "https:" + url.substring(4)
                    }
                    else -> {
                        url
                    }
                }.toHttpUrl()

                val request = Request.Builder().url(httpUrl).build()

                val response: Response = client.newCall(request).execute()
                response.use {
                val responseBody = response.body

                // A non-2xx status or a missing body throws; RxJava turns this into onError, and
                // use still closes the response.
                if (!response.isSuccessful || null == responseBody) {
                    throw IllegalArgumentException("Error occurred when do http get $url")
                }

                // OkHttp returns -1 when the length is unknown.
                val fileLen = responseBody.contentLength()

                val input = responseBody.byteStream()
                // Opening this stream truncates any existing file.
                FileOutputStream(destinationFile).use { output ->
                    val dataBuf = ByteArray(8192)
                    // A return of -1 marks the end of the body and ends the loop.
                    var readCount = input.read(dataBuf)
                    var downloadLen = 0
                    while (readCount >= 0) {
                        output.write(dataBuf, 0, readCount)
                        downloadLen += readCount
                        readCount = input.read(dataBuf)
                        // Progress is bytes read times 100 over the body length, in Long math;
                        // 4096 of 8192 bytes gives 50. An unknown or zero length gives 0.
                        emitter.onNext(if (fileLen > 0) (downloadLen * 100L / fileLen).toInt() else 0)
                    }
                }
                }
                // Reached only after both the file and the response are closed.
                emitter.onComplete()
        }
    }

}
