/*
 * Kotlin no-argument function that builds a FileDownloader around a default OkHttpClient. Each
 * invoke builds a new client and downloader; nothing is cached here, so callers keep the result if
 * they want one shared instance.
 */
package app.trend.fileload;

import okhttp3.OkHttpClient;

import app.download.FileDownloader;

public final class ApiClientFactory extends kotlin.jvm.internal.Lambda<FileDownloader> implements kotlin.jvm.functions.Function0<FileDownloader> {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    @Override
    public FileDownloader invoke() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();

        return new FileDownloader(client);
    }

    public ApiClientFactory() {
        super(0);
    }
}
