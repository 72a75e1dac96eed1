/*
 * Tests how ChannelHandler routes work by an int kind and a target object, through doDatabaseWork
 * or sendRequest. The targets are a SqliteEventStore, an UploadTask, a WorkInitializer or a
 * CctBackend. The store reads its clock from the shared now array, so each test can move time
 * between calls. Database tests seed rows with raw SQL, run one kind, and check the tables or the
 * returned snapshot. The upload test uses a local HttpServer that gunzips each request body and
 * chooses its status code by path.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.PersistableBundle;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import metrics.DropReason;
import metrics.MetricsSnapshot;
import model.LogRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import persistence.SqliteEventStore;
import runtime.EventContext;
import scheduling.JobInfoScheduler;
import scheduling.UploadTask;
import scheduling.WorkInitializer;
import transport.BackendRequest;
import transport.BackendResponse;
import transport.CctBackend;

@RunWith(RobolectricTestRunner.class)
public class EventStoreJobsTest {
    /**
     * Held in a one-element array so the lambda clock given to the store sees later writes to
     * now[0]; every test starts at 1,000,000 ms.
     */
    private final long[] now = {1_000_000L};
    private Context app;
    private SqliteEventStore store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With the clock at 1,000,000 and 600,000 passed here, the first test shows the expiry
        // cutoff landing at 400,000.
        store = new SqliteEventStore(app, new SqliteEventStore.Config(600_000L), () -> now[0]);
    }

    private void addEvent(String backend, String transport, long timeMs) {
        // Writes straight into the events table, skipping the store's own API; values go in as
        // backend, transport, timestamp.
        store.getDatabase().execSQL("INSERT INTO events VALUES (?, ?, ?)", new Object[]{backend, transport, timeMs});
    }

    private long num(String sql) {
        // Reads the single long from the first row of the query, used to inspect tables the store
        // maintains.
        return DatabaseUtils.longForQuery(store.getDatabase(), sql, null);
    }

    @Test
    public void expiredEventsDroppedAndDeleted() {
        addEvent("cct", "a", 100_000);
        addEvent("cct", "a", 399_999);
        addEvent("cct", "b", 200_000);
        addEvent("cct", "a", 400_000);
        // Kind 8 removes every row older than the cutoff and returns how many it removed: 100,000,
        // 399,999 and 200,000 go, which is 3.
        assertEquals(3, new ChannelHandler(8, store).doDatabaseWork());
        // The two expired rows of transport "a" are counted together under log_source 'a'; the "b"
        // row is counted in its own row.
        assertEquals(2, num("SELECT events_dropped_count FROM log_event_dropped WHERE log_source='a' AND reason=1"));
        // Only the row at exactly 400,000 survives, so the boundary timestamp itself is kept and
        // the sum equals it.
        assertEquals(400_000, num("SELECT SUM(timestamp_ms) FROM events"));
    }

    @Test
    public void snapshotOfDroppedCounts() {
        // Repeated drops for the same source and reason add up: 2 + 3 gives 5 for "a".
        store.recordDropped(2, DropReason.MESSAGE_TOO_OLD, "a");
        store.recordDropped(3, DropReason.MESSAGE_TOO_OLD, "a");
        store.recordDropped(1, DropReason.MESSAGE_TOO_OLD, "b");
        // Moves the clock so the window's end differs from its start.
        now[0] = 1_500_000L;
        // Kind 7 builds a snapshot whose window runs from the earlier clock value to the current
        // one, with one entry per log source.
        MetricsSnapshot s = (MetricsSnapshot) new ChannelHandler(7, store).doDatabaseWork();
        assertEquals(1_000_000L, s.window.startMs);
        assertEquals(1_500_000L, s.window.endMs);
        assertEquals(2, s.sourceMetrics.size());
        for (MetricsSnapshot.SourceMetrics m : s.sourceMetrics) {
            assertEquals(Collections.singletonMap(DropReason.MESSAGE_TOO_OLD, m.logSource.equals("a") ? 5L : 1L), m.dropped);
        }
    }

    @Test
    public void metricsUploadClearsCounts() {
        store.recordDropped(2, DropReason.MESSAGE_TOO_OLD, "a");
        now[0] = 2_000_000L;
        // Kind 9 with an UploadTask returns null, empties the dropped counts and restarts the
        // window at the clock value of 2,000,000, as the next snapshot shows.
        assertNull(new ChannelHandler(9, new UploadTask(store)).doDatabaseWork());
        now[0] = 2_500_000L;
        MetricsSnapshot s = (MetricsSnapshot) new ChannelHandler(7, store).doDatabaseWork();
        assertEquals(0, s.sourceMetrics.size());
        assertEquals(2_000_000L, s.window.startMs);
    }

    @Test
    public void waitingContextsScheduled() {
        JobInfoScheduler scheduler = new JobInfoScheduler(app);
        addEvent("cct", "a", 900_000);
        addEvent("other", "a", 900_000);
        // A job already waiting is kept unless forced.
        scheduler.schedule(new EventContext("other"), 3, false);
        // Kind -1 with a WorkInitializer schedules one job per backend that has waiting events;
        // the job id is the backend name's hashCode.
        new ChannelHandler(-1, new WorkInitializer(store, scheduler)).doDatabaseWork();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Two jobs, one per distinct backend rather than one per event; "other" was already
        // pending, so no duplicate is added.
        assertEquals(2, jobs.getAllPendingJobs().size());
        PersistableBundle cct = jobs.getPendingJob("cct".hashCode()).getExtras();
        // The newly scheduled "cct" job starts at attempt 1, while the unforced call leaves
        // "other" at its earlier attempt 3.
        assertEquals(1, cct.getInt("attemptNumber"));
        assertEquals(3, jobs.getPendingJob("other".hashCode()).getExtras().getInt("attemptNumber"));
    }

    /**
     * Filled by the server handler and read back by the test: index 0 is the API key header, index
     * 1 the decompressed request body.
     */
    private final String[] seen = new String[2];

    private BackendResponse send(int port, String path, String apiKey) throws Exception {
        // One event at time 5 with payload bytes {1, 2}, which the JSON body carries as the base64
        // text "AQI=".
        LogRequest body = new LogRequest("src", Arrays.asList(new LogRequest.Event(5, new byte[]{1, 2})));
        return new ChannelHandler(-1, new CctBackend(10_000)).sendRequest(new BackendRequest(new URL("http://127.0.0.1:" + port + path), apiKey, body));
    }

    @Test
    public void uploadByResponseCode() throws Exception {
        // Port 0 lets the system pick a free port, read back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            // The handler always gunzips the request body, so every upload must be sent
            // gzip-compressed or this read fails.
            seen[1] = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            String path = exchange.getRequestURI().getPath();
            byte[] reply = "{\"nextRequestWaitMillis\":\"1234\"}".getBytes();
            // Only the /gzip reply is compressed and marked with Content-Encoding, checking that
            // the client decodes gzip responses.
            if (path.equals("/gzip")) {
                ByteArrayOutputStream gz = new ByteArrayOutputStream();
                GZIPOutputStream out = new GZIPOutputStream(gz);
                out.write(reply);
                out.close();
                reply = gz.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // Location is sent on every reply, yet the asserts show a redirect URL reported only
            // for the 307 reply and null for 503.
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/new");
            exchange.sendResponseHeaders(path.equals("/moved") ? 307 : path.equals("/busy") ? 503 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            BackendResponse r = send(port, "/gzip", "key");
            // The wait time arrives as the JSON string "1234" and comes back as the long 1234.
            assertEquals(1234L, r.waitMillis);
            assertEquals("key", seen[0]);
            assertEquals("{\"logSource\":\"src\",\"events\":[{\"eventTimeMs\":5,\"payload\":\"AQI=\"}]}", seen[1]);
            r = send(port, "/plain", null);
            assertEquals(200, r.code);
            assertEquals(1234L, r.waitMillis);
            // A null API key leaves the header out, so the server reads null.
            assertNull(seen[0]);
            r = send(port, "/moved", null);
            assertEquals(307, r.code);
            assertEquals(new URL("http://127.0.0.1/new"), r.redirect);
            r = send(port, "/busy", null);
            assertEquals(503, r.code);
            assertNull(r.redirect);
        } finally {
            server.stop(0);
        }
        // Binding and then closing a socket yields a port where nothing listens, so the connection
        // fails and sendRequest reports code 500 instead of throwing.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(500, send(port, "/", null).code);
    }
}
