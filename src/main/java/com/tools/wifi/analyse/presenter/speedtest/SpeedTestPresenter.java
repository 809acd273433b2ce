package com.tools.wifi.analyse.presenter.speedtest;

import android.text.format.Formatter;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestContract;
import com.tools.wifi.analyse.model.DataManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Measures the connection for real over HTTP: the ping (the time until the download's response
 * headers arrive), the download rate of MyApplication.downloadUrl and the upload rate of a posted
 * payload to the mirror server, reporting each phase's progress to the gauge while it runs.
 */
public class SpeedTestPresenter extends BasePresenter<SpeedTestContract.SpeedTestView> {
    /** While the ping is measured; no gauge update is sent in this phase. */
    public static final int TYPE_PING = 1;
    /** Upload phase: the text, needle and gauge show the percent done. */
    public static final int TYPE_UPLOAD = 2;
    /** Download phase: the text and needle show the rate in Mbit/s, the gauge the percent done. */
    public static final int TYPE_DOWNLOAD = 3;
    public static final int RESULT_DONE = 100;
    public static final int RESULT_FAILED = -1;

    /** The download stops at the end of the file, after this many bytes or this long. */
    static final long MAX_DOWNLOAD_BYTES = 10 * 1024 * 1024;
    static final long MAX_DOWNLOAD_MS = 10_000;
    static final int UPLOAD_BYTES = 1024 * 1024;
    static final long UPDATE_INTERVAL_MS = 100;

    private final DataManager dataManager;
    private int testType = TYPE_PING;

    public SpeedTestPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** The phase of the last update handed to the view. */
    public int getTestType() {
        return testType;
    }

    /** Runs ping, download and upload one after the other; a new call restarts the test. */
    public void startSpeedTest() {
        unsubscribeAll();
        testType = TYPE_PING;
        final String url = MyApplication.downloadUrl;
        addSubscription(Observable.create(new ObservableOnSubscribe<Step>() {
            @Override
            public void subscribe(ObservableEmitter<Step> emitter) {
                try {
                    runTest(url, emitter);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Step>() {
                    @Override
                    public void accept(Step step) {
                        if (step.type == RESULT_DONE) {
                            view.onTestResult(RESULT_DONE, step.pingDelay,
                                    Formatter.formatFileSize(view.getContext(), step.download),
                                    Formatter.formatFileSize(view.getContext(), step.upload));
                        } else {
                            testType = step.type;
                            view.updateSpeed(step.progress, step.speed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        view.onTestResult(RESULT_FAILED, 0, null, null);
                    }
                }));
    }

    private void runTest(String url, ObservableEmitter<Step> emitter) throws IOException {
        long start = millis();
        ResponseBody body = dataManager.downloadFile(url).blockingSingle();
        long pingDelay = millis() - start;
        long downloadRate = download(body, emitter);
        if (emitter.isDisposed()) {
            return;
        }
        long uploadRate = upload(emitter);
        Step result = new Step(RESULT_DONE, null, null);
        result.pingDelay = pingDelay;
        result.download = downloadRate;
        result.upload = uploadRate;
        emitter.onNext(result);
    }

    /** Reads the body until its end or a limit; returns the rate in bytes per second. */
    private long download(ResponseBody body, ObservableEmitter<Step> emitter) throws IOException {
        long length = body.contentLength();
        long limit = length > 0 ? Math.min(length, MAX_DOWNLOAD_BYTES) : MAX_DOWNLOAD_BYTES;
        long start = millis();
        long lastUpdate = start;
        long read = 0;
        emitter.onNext(new Step(TYPE_DOWNLOAD, percent(0), mbps(0, 1)));
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream()) {
            int n;
            while (!emitter.isDisposed() && read < limit
                    && millis() - start < MAX_DOWNLOAD_MS
                    && (n = in.read(buffer)) != -1) {
                read += n;
                long now = millis();
                if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                    lastUpdate = now;
                    float done = Math.max(read / (float) limit, (now - start) / (float) MAX_DOWNLOAD_MS);
                    emitter.onNext(new Step(TYPE_DOWNLOAD, percent(done), mbps(read, now - start)));
                }
            }
        }
        long elapsed = Math.max(1, millis() - start);
        emitter.onNext(new Step(TYPE_DOWNLOAD, percent(1), mbps(read, elapsed)));
        return read * 1000 / elapsed;
    }

    /** Posts UPLOAD_BYTES to the server; returns the rate in bytes per second. */
    private long upload(final ObservableEmitter<Step> emitter) {
        final long start = millis();
        RequestBody payload = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return UPLOAD_BYTES;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] chunk = new byte[8192];
                long lastUpdate = start - UPDATE_INTERVAL_MS;
                int written = 0;
                while (written < UPLOAD_BYTES) {
                    int n = Math.min(chunk.length, UPLOAD_BYTES - written);
                    sink.write(chunk, 0, n);
                    written += n;
                    long now = millis();
                    if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                        lastUpdate = now;
                        emitter.onNext(new Step(TYPE_UPLOAD, percent(written / (float) UPLOAD_BYTES),
                                mbps(written, Math.max(1, now - start))));
                    }
                }
            }
        };
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "speed_test.bin", payload);
        dataManager.uploadChannel(part).blockingSingle().close();
        long elapsed = Math.max(1, millis() - start);
        emitter.onNext(new Step(TYPE_UPLOAD, percent(1), mbps(UPLOAD_BYTES, elapsed)));
        return UPLOAD_BYTES * 1000L / elapsed;
    }

    /** A monotonic clock in milliseconds. */
    private static long millis() {
        return System.nanoTime() / 1_000_000;
    }

    private static String percent(float done) {
        return String.format(Locale.US, "%.1f", Math.min(1f, done) * 100);
    }

    private static String mbps(long bytes, long millis) {
        return String.format(Locale.US, "%.2f", bytes * 8 / (millis * 1000f));
    }

    /** One update for the view: a phase's progress, or (type RESULT_DONE) the result. */
    private static final class Step {
        final int type;
        final String progress;
        final String speed;
        long pingDelay;
        long download;
        long upload;

        Step(int type, String progress, String speed) {
            this.type = type;
            this.progress = progress;
            this.speed = speed;
        }
    }
}
