/*
 * Buffers a run's audio in memory and, when end() is called, sends it as one multipart POST, then
 * gives the response body to the callback as one result. open() starts a fresh run by cancelling
 * any call in flight and clearing the buffer; subclasses change only the address and parameters.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.baidu.homework.download.zip.control.net.client.HttpClientManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends a whole run in one HTTP POST once its audio is over: a multipart form with the
 * parameters ("param", JSON) and the audio ("audio", PCM). The body of the answer is the result.
 */
public class HttpUploader implements IUploader {
    protected final RequestConfig mConfig;
    /**
     * Holds every byte sent since the last open(); end() does not clear it, only the next open()
     * does.
     */
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private IUploadResultCallBack callback;
    private Call call;

    public HttpUploader(RequestConfig config) {
        this.mConfig = config;
    }

    public JSONObject getEvalHttpParam() {
        return UploadUtil.getEvalParam(mConfig);
    }

    protected JSONObject getHttpParam() {
        return getEvalHttpParam();
    }

    protected String getUrl() {
        return VoiceUtils.getEvalHttpUrl(mConfig);
    }

    @Override
    public void open(IUploadResultCallBack callback) {
        // Cancels the previous call first, so a reopened run gets no late answer from the old one.
        close();
        this.callback = callback;
        audio.reset();
        // Called at once, on the caller's thread, because there is no connection to wait for.
        callback.onOpen();
    }

    @Override
    public void send(byte[] data) {
        audio.write(data, 0, data.length);
    }

    @Override
    public void end() {
        final IUploadResultCallBack resultCallBack = callback;
        // An end() before any open() has nowhere to report, so it sends nothing.
        if (resultCallBack == null) {
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("param", getHttpParam().toString())
                .addFormDataPart("audio", "audio.pcm", RequestBody.create(audio.toByteArray(), MediaType.parse("application/octet-stream")))
                .build();
        // The answer arrives on an OkHttp thread, not on the thread that called end().
        call = HttpClientManager.getInstance().createClient(10, 30).newCall(new Request.Builder().url(getUrl()).post(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A failure caused by close() cancelling the call is not reported.
                if (!c.isCanceled()) {
                    resultCallBack.onError(100, "HttpUploader," + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    // Error 105 carries the HTTP status, for example http 500; 100 is used for
                    // network and read failures.
                    if (!response.isSuccessful() || responseBody == null) {
                        resultCallBack.onError(105, "HttpUploader,http " + response.code());
                        return;
                    }
                    String result;
                    try {
                        result = responseBody.string();
                    } catch (IOException e) {
                        if (!c.isCanceled()) {
                            resultCallBack.onError(100, "HttpUploader," + e.getMessage());
                        }
                        return;
                    }
                    resultCallBack.onReceiveData(new UploadResultData(result));
                    // The result is given before onEnd(0, "") so the receiver already has it when
                    // the run ends.
                    resultCallBack.onEnd(0, "");
                }
            }
        });
    }

    @Override
    public void close() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
