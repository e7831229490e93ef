package app.trend.fileload;

import f0.w;

import app.download.FileDownloader;

/**
 * Supplies a FileDownloader on each invoke call.
 */
public final class ApiClientFactory extends c0.s.c.i implements c0.s.b.a {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    @Override
    public Object invoke() {

        // A fresh default builder and client are created per call, so downloaders never share a
        // client.
        w.a builder = new w.a();
        w client = new w(builder);

        return new FileDownloader(client);
    }

    public ApiClientFactory() {
        super(0);
    }
}
