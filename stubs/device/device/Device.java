// Device stand-in (not part of the app): boots the app under Robolectric through its manifest, launches the
// launcher activity, then reads one command a line from standard input and prints the screen after each.
// Commands: click ID · check ID · type ID TEXT · item ID N · longclick ID · drag ID FROM TO (a list item, or a
// finger across any other view) · back · home · launch · grant · deny · wait MS · put FILE DEVICE-PATH
// · ls DEVICE-PATH · shot FILE.png · quit   (README, "The start").
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {Device.AffinityShadow.class, SurfaceEncoder.class, SurfaceEncoder.Swap.class})
public class Device {
    private static final PrintStream out = System.out;

    /** One running activity and how it was started. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        Entry caller;
        int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<Intent, Intent> startedCopies = java.util.Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<Object, Boolean> seenPermissionRequests = new IdentityHashMap<>();
    private final Map<String, Integer> denials = new java.util.HashMap<>();
    private ShadowActivity.PermissionsRequest pending;
    private Entry pendingFrom;
    private int toastsShown;
    private Application app;
    private Intent launcher;
    private boolean away;

    /** finishAffinity() closes the activities below too, as on a phone; Robolectric's finishes only the one. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        static boolean called;

        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            called = true;
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String folder : new String[] {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES}) {
            new File(MediaStoreProvider.root(), folder).mkdirs();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A phone creates the manifest's providers at start; Robolectric only when asked.
        for (android.content.pm.ProviderInfo p : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (!p.name.endsWith("FileProvider")) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
            }
        }
        // The phone's codecs: Robolectric's, passing their buffers through: the video encoder, an MP3 decoder and
        // an AAC encoder.
        // The decoder gives as many bytes as the MP3 bytes make of 16-bit PCM: those bytes, then silence.
        addCodec("avc.encoder", MediaFormat.createVideoFormat("video/avc", 1920, 1080), true, 64, 64, (in, o) -> o.put(in),
                android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        addCodec("mp3.decoder", MediaFormat.createAudioFormat("audio/mpeg", 48000, 2), false, 4096, 4096 * 96, (in, o) -> {
            byte[] mp3 = new byte[in.remaining()];
            in.get(mp3);
            o.put(mp3).put(new byte[MediaFiles.pcmBytes(mp3) - mp3.length]);
        });
        addCodec("aac.encoder", MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2), true, 4096, 4096, (in, o) -> o.put(in));
        // Durations are read from the file's bytes through MediaFiles. A source that cannot be
        // read reports 0 ms here, where a phone's MediaPlayer would fail to prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(durationOf(ds), 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> fdPath(fd) + "#" + offset);

        // A phone copies an intent when it is started; the app may change its extras right after.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().addMonitor(
                new android.app.Instrumentation.ActivityMonitor() {
                    @Override
                    public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                        android.os.Parcel parcel = android.os.Parcel.obtain();
                        intent.writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
                        startedCopies.put(intent, Intent.CREATOR.createFromParcel(parcel));
                        parcel.recycle();
                        return null;
                    }
                });
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        launcher.setClassName(app, found.get(0).activityInfo.name);
        launch(launcher, null, -1);
        settle();
        print();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("$ " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Throwable t) {
                out.println("error: " + t);
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith("com.pririrex") || e.getClassName().startsWith("app.")) {
                        out.println("  at " + e);
                    }
                }
            }
            settle();
            if (stack.isEmpty()) out.println("(the app has no activity left)");
            else if (away) out.println("(the app is in the background)");
            else print();
        }
        out.flush();
    }

    private static void addCodec(String name, MediaFormat format, boolean encoder, int inputSize, int outputSize,
            ShadowMediaCodec.CodecConfig.Codec codec, int... colorFormats) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(encoder).setColorFormats(colorFormats).build())
                .build());
        ShadowMediaCodec.CodecConfig config = new ShadowMediaCodec.CodecConfig(inputSize, outputSize, codec);
        if (encoder) ShadowMediaCodec.addEncoder(format.getString(MediaFormat.KEY_MIME), config);
        else ShadowMediaCodec.addDecoder(format.getString(MediaFormat.KEY_MIME), config);
    }

    // ---- commands ----

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String[] a = line.split("\\s+");
        switch (w[0]) {
            case "click": view(w[1]).performClick(); break;
            case "longclick": view(w[1]).performLongClick(); break;
            case "check": view(w[1]).performClick(); break;
            case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "item": item(view(w[1]), Integer.parseInt(w[2])); break;
            case "drag": drag(view(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); break;
            case "back": back(); break;
            case "launch": launch(); break;
            case "home": home(); break;
            case "grant": answer(true); break;
            case "deny": answer(false); break;
            case "wait": advance(Long.parseLong(w[1])); break;
            case "put": put(new File(line.substring(3, line.length() - a[a.length - 1].length()).trim()), a[a.length - 1]); break;
            case "ls": ls(device(line.substring(2).trim())); break;
            case "shot": shot(new File(w[1])); break;
            default: out.println("unknown command: " + w[0]);
        }
    }

    private void back() {
        Dialog d = topDialog();
        if (d != null) d.onBackPressed();
        else top().activity().onBackPressed();
    }

    /** A tap on the app's icon: the app comes back to the front, or its launcher activity starts when no screen is left. */
    private void launch() throws ClassNotFoundException {
        if (stack.isEmpty()) launch(launcher, null, -1);
        else if (away) top().controller.restart().resume().windowFocusChanged(true);
        away = false;
    }

    /** The Home key: the app goes to the background, its screen pauses and stops. */
    private void home() {
        if (!away) top().controller.pause().stop();
        away = true;
    }

    private void item(View v, int n) {
        if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(n).select();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n);
        } else if (v instanceof Spinner) {
            ((Spinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (row == null) row = list.getAdapter().getView(n, null, list);
            list.performItemClick(row, n, list.getAdapter().getItemId(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            settle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no item " + n);
            View target = clickable(holder.itemView);
            (target != null ? target : holder.itemView).performClick();
        } else {
            throw new IllegalArgumentException(name(v) + " is not a list");
        }
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = clickable(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** A finger on a view that is not a list: down at FROM percent of its width, moved to TO percent, lifted. */
    private void drag(View v, int from, int to) {
        if (v instanceof RecyclerView) {
            drag((RecyclerView) v, from, to);
            return;
        }
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = v.getWidth() * (from + (to - from) * Math.max(0, step - 1) / 9f) / 100f;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * step, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Moves an item as a drag does: the list's ItemTouchHelper callback sees each step. */
    private void drag(RecyclerView rv, int from, int to) {
        ItemTouchHelper.Callback callback = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The list is changed only through onMove. Unlike ItemTouchHelper's own drag,
                // canDropOver is never asked, and onMoved is not called after a move that
                // succeeds.
                callback = ReflectionHelpers.getField(rv.getItemDecorationAt(i), "mCallback");
            }
        }
        if (callback == null) throw new IllegalArgumentException(name(rv) + " has no drag helper");
        RecyclerView.ViewHolder moving = rv.findViewHolderForAdapterPosition(from);
        callback.onSelectedChanged(moving, ItemTouchHelper.ACTION_STATE_DRAG);
        for (int pos = from; pos != to; ) {
            int next = pos < to ? pos + 1 : pos - 1;
            RecyclerView.ViewHolder target = rv.findViewHolderForAdapterPosition(next);
            if (!callback.onMove(rv, moving, target)) break;
            pos = next;
            settle();
            moving = rv.findViewHolderForAdapterPosition(pos);
        }
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        if (moving != null) callback.clearView(rv, moving);
    }

    private void answer(boolean granted) {
        if (pending == null) {
            out.println("no permission request is pending");
            return;
        }
        String[] perms = pending.requestedPermissions;
        int[] results = new int[perms.length];
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (int i = 0; i < perms.length; i++) {
            if (granted) {
                // Every permission in one request gets the same answer, where a phone asks for
                // each permission group in turn.
                shadowOf(app).grantPermissions(perms[i]);
            } else {
                shadowOf(app).denyPermissions(perms[i]);
                // The first refusal lets the app explain; a second one is for good, as on Android 11 and later.
                pm.setShouldShowRequestPermissionRationale(perms[i], denials.merge(perms[i], 1, Integer::sum) == 1);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        pending = null;
        // The "@android:requestPermissions:" key is the route Activity uses to hand the result on
        // to onRequestPermissionsResult.
        shadowOf(pendingFrom.activity()).internalCallDispatchActivityResult(
                "@android:requestPermissions:", pendingRequestCode, Activity.RESULT_OK, data);
    }

    private int pendingRequestCode;

    private void advance(long ms) throws InterruptedException {
        long start = System.nanoTime();
        for (long done = 0; done < ms; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
            // The clock of this machine keeps pace, so that threads and java.util.Timer tasks are due when on a phone.
            Thread.sleep(Math.max(2, done + 10 - (System.nanoTime() - start) / 1_000_000));
            track();
            // Frames are drawn every 30 ms of waited time and at each settle, not continuously as
            // a GLSurfaceView render thread would draw them.
            if (done % 30 == 0) drawFrames();
        }
    }

    private final Map<View, Boolean> surfaces = new IdentityHashMap<>();

    /** The GL thread's part: a new surface for each GL view on the screen, its queued events, then a frame. */
    private void drawFrames() {
        if (stack.isEmpty() || away) return;
        List<android.opengl.GLSurfaceView> views = new ArrayList<>();
        glViews(top().activity().getWindow().getDecorView(), views);
        for (android.opengl.GLSurfaceView v : views) {
            android.opengl.GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(v, "mRenderer");
            if (renderer == null) continue;
            if (surfaces.put(v, true) == null) {
                // The renderer gets null for GL10 and EGLConfig and runs on this thread.
                // onSurfaceCreated and onSurfaceChanged are called once per view, because the
                // surfaces map remembers it.
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, v.getWidth(), v.getHeight());
            }
            Object thread = ReflectionHelpers.getField(v, "mGLThread");
            List<Runnable> queue = thread == null ? new ArrayList<>() : ReflectionHelpers.getField(thread, "mEventQueue");
            List<Runnable> events;
            synchronized (queue) {
                events = new ArrayList<>(queue);
                queue.clear();
            }
            for (Runnable r : events) r.run();
            renderer.onDrawFrame(null);
        }
    }

    private static void glViews(View v, List<android.opengl.GLSurfaceView> found) {
        if (!v.isShown()) return;
        if (v instanceof android.opengl.GLSurfaceView) found.add((android.opengl.GLSurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) glViews(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static String fdPath(java.io.FileDescriptor fd) {
        try {
            int n = ReflectionHelpers.getField(fd, "fd");
            return Files.readSymbolicLink(new File("/proc/self/fd/" + n).toPath()).toString();
        } catch (Exception e) {
            return String.valueOf(fd);
        }
    }

    private File device(String path) {
        for (String prefix : new String[] {"/sdcard/", "/storage/emulated/0/", "sdcard/"}) {
            if (path.startsWith(prefix)) path = path.substring(prefix.length());
        }
        if (path.equals("/sdcard")) path = "";
        return new File(MediaStoreProvider.root(), path);
    }

    private void put(File from, String path) throws Exception {
        File to = device(path);
        if (to.isDirectory() || path.endsWith("/")) to = new File(to, from.getName());
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        to.setLastModified(System.currentTimeMillis());
        registerMetadata(to);
        out.println("put " + to.getPath().substring(MediaStoreProvider.root().getPath().length()) + " (" + to.length() + " bytes)");
    }

    private void ls(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            out.println(dir.exists() ? dir.getName() + " " + dir.length() + " bytes" : "no such file or folder");
            return;
        }
        Arrays.sort(files);
        for (File f : files) out.println((f.isDirectory() ? f.getName() + "/" : f.getName() + "  " + f.length() + " bytes"));
    }

    private void shot(File file) throws Exception {
        Dialog d = topDialog();
        View root = d != null ? d.getWindow().getDecorView() : top().activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        if (d != null) top().activity().getWindow().getDecorView().draw(new Canvas(bitmap));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("saved " + file);
    }

    // ---- media the host answers ----

    private int durationOf(DataSource ds) {
        String s = ReflectionHelpers.getField(ds, "dataSource");
        try {
            if (s.matches("\\d+")) return MediaFiles.durationMs(app.getResources().openRawResource(Integer.parseInt(s)));
            if (s.startsWith("android.resource:")) {
                Uri uri = Uri.parse(s);
                String last = uri.getLastPathSegment();
                int id = last.matches("\\d+") ? Integer.parseInt(last)
                        : app.getResources().getIdentifier(last, "raw", app.getPackageName());
                return MediaFiles.durationMs(app.getResources().openRawResource(id));
            }
            if (s.startsWith("content:")) return MediaFiles.durationMs(app.getContentResolver().openInputStream(Uri.parse(s)));
            if (s.startsWith("file:")) s = Uri.parse(s).getPath();
            int hash = s.lastIndexOf('#');
            if (hash > 0 && s.substring(hash + 1).matches("\\d+")) {
                return MediaFiles.durationMs(new File(s.substring(0, hash)), Long.parseLong(s.substring(hash + 1)));
            }
            return MediaFiles.durationMs(new File(s), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private final Map<String, Boolean> registered = new java.util.HashMap<>();

    private void registerMetadata(File f) {
        if (MediaFiles.kind(f.getName()) < MediaFiles.AUDIO) return;
        String key = f.getAbsolutePath() + ":" + f.length() + ":" + f.lastModified();
        if (registered.put(key, true) != null) return;
        if (MediaFiles.kind(f.getName()) == MediaFiles.AUDIO) MediaFiles.addMp3Track(f);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(MediaStoreProvider.duration(f)));
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE, MediaFiles.mimeType(f.getName()));
    }

    private void registerAll(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) registerAll(f);
            else registerMetadata(f);
        }
    }

    // ---- activities ----

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    private void launch(Intent intent, Entry caller, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName(), true, Device.class.getClassLoader());
        if (caller != null) caller.controller.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(c, caller, requestCode));
        c.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        if (caller != null && !caller.activity().isFinishing()) caller.controller.stop();
    }

    /** Runs what is due now, follows activities started and finished, and the permission requests. */
    private void settle() {
        for (int round = 0; round < 5; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(round == 0 ? 5 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            track();
        }
        drawFrames();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void track() {
        try {
            registerAll(MediaStoreProvider.root());
            registerAll(app.getExternalFilesDir(null)); // the app's own folder, outside the storage here
            if (AffinityShadow.called) {
                for (Entry e : stack) e.activity().finish(); // the app's screens share one affinity
                AffinityShadow.called = false;
            }
            for (boolean changed = true; changed; ) {
                changed = startStarted() | finishFinished();
            }
            if (!stack.isEmpty()) notePermissionRequest();
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                Toast toast = toasts.get(toastsShown);
                CharSequence text = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
                out.println("toast: \"" + (text != null ? text : texts(toast.getView())) + "\"");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean startStarted() throws ClassNotFoundException {
        if (stack.isEmpty()) return false;
        Entry caller = top();
        ShadowActivity.IntentForResult started = shadowOf(caller.activity()).getNextStartedActivityForResult();
        if (started == null) return false;
        shadowOf(app).getNextStartedActivity();
        Intent copy = startedCopies.remove(started.intent);
        Intent intent = copy != null ? copy : started.intent;
        // A permission request opens no system screen here; it waits for the grant or deny
        // command.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return true;
        out.println("started: " + describe(intent) + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
        ComponentName target = intent.getComponent();
        if (target == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo.packageName.equals(app.getPackageName())) {
                target = new ComponentName(app, ri.activityInfo.name);
            }
        }
        // An activity of another app is only printed. Nothing runs, and no result comes back to
        // the caller, where a phone would start that app.
        if (target == null || !target.getPackageName().equals(app.getPackageName())) return true;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) if (e != caller) e.activity().finish();
        }
        launch(new Intent(intent).setComponent(target), caller, started.requestCode);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // The caller hands on whom it was to answer: the started activity's result goes there, as on a phone.
            top().caller = caller.caller;
            top().requestCode = caller.requestCode;
            caller.requestCode = -1;
        }
        return true;
    }

    private boolean finishFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            ShadowActivity shadow = shadowOf(e.activity());
            out.println("finished: " + e.activity().getClass().getSimpleName()
                    + (e.requestCode >= 0 ? " result " + shadow.getResultCode() + extras(shadow.getResultIntent()) : ""));
            stack.remove(i);
            if (!e.activity().isDestroyed()) {
                if (wasTop) e.controller.pause();
                e.controller.stop().destroy();
            }
            if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
                shadowOf(e.caller.activity()).callOnActivityResult(e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Entry below = top();
                if (!below.activity().isFinishing()) {
                    below.controller.restart().resume().windowFocusChanged(true);
                }
            }
            return true;
        }
        return false;
    }

    private void notePermissionRequest() {
        Entry t = top();
        ShadowActivity.PermissionsRequest r = shadowOf(t.activity()).getLastRequestedPermission();
        if (r == null || seenPermissionRequests.put(r, true) != null) return;
        pending = r;
        pendingFrom = t;
        pendingRequestCode = r.requestCode;
        out.println("permission request: " + Arrays.toString(r.requestedPermissions) + " (answer: grant / deny)");
    }

    // ---- the screen ----

    private Dialog topDialog() {
        List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        Activity activity = stack.isEmpty() ? null : top().activity();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            if (!r.isShown() || activity == null || r == activity.getWindow().getDecorView()) continue;
            Dialog d = dialogOf(r);
            if (d != null && d.isShowing() && owner(d.getContext()) == activity) return d;
        }
        return null;
    }

    private final Map<View, Dialog> dialogs = new IdentityHashMap<>();

    private Dialog dialogOf(View decor) {
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.getWindow() != null) dialogs.put(latest.getWindow().getDecorView(), latest);
        return dialogs.get(decor);
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private View view(String name) {
        String pkg = app.getPackageName();
        if (name.startsWith("android:")) {
            pkg = "android";
            name = name.substring(8);
        }
        int id = app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        Dialog d = topDialog();
        View found = null;
        if (d != null) found = visible(d.getWindow().getDecorView(), id);
        if (found == null && d == null) found = visible(top().activity().getWindow().getDecorView(), id);
        if (found == null) throw new IllegalArgumentException(name + " is not on the screen");
        return found;
    }

    private static View visible(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = visible(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void print() {
        Activity a = top().activity();
        out.println("== " + a.getClass().getSimpleName() + " ==");
        print(a.getWindow().getDecorView(), "  ");
        Dialog d = topDialog();
        if (d != null) {
            out.println("-- dialog " + d.getClass().getSimpleName() + " --");
            print(d.getWindow().getDecorView(), "  ");
        }
        out.println();
        out.flush();
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        String line = describe(v);
        if (line != null) out.println(indent + line);
        String deeper = line != null ? indent + "  " : indent;
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            ViewGroup g = (ViewGroup) v;
            int first = v instanceof AdapterView ? ((AdapterView<?>) v).getFirstVisiblePosition() : 0;
            for (int i = 0; i < g.getChildCount(); i++) {
                View row = g.getChildAt(i);
                int pos = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(row) : first + i;
                if (row.isShown()) out.println(deeper + "[" + pos + "] " + texts(row));
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), deeper);
        }
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            String pkg = v.getResources().getResourcePackageName(v.getId());
            String entry = v.getResources().getResourceEntryName(v.getId());
            return pkg.equals(app.getPackageName()) ? entry : pkg + ":" + entry;
        } catch (Exception e) {
            return null;
        }
    }

    private String describe(View v) {
        String id = name(v);
        if (id != null && id.startsWith("android:") && !(v instanceof TextView)) id = null;
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        if (id == null && (text == null || text.isEmpty()) && !list) return null;
        StringBuilder b = new StringBuilder();
        b.append(id != null ? id : "-").append("  ").append(v.getClass().getSimpleName());
        if (text != null && !text.isEmpty()) b.append("  \"").append(text.replace("\n", "\\n")).append('"');
        if (v instanceof EditText && (text == null || text.isEmpty()) && ((EditText) v).getHint() != null) {
            b.append("  hint \"").append(((EditText) v).getHint()).append('"');
        }
        if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? "  [checked]" : "  [unchecked]");
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            b.append("  progress ").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
        }
        if (!v.isEnabled()) b.append("  [disabled]");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            b.append("  items ").append(((RecyclerView) v).getAdapter().getItemCount());
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            b.append("  items ").append(((AdapterView<?>) v).getAdapter().getCount());
        }
        return b.toString();
    }

    /** A list row or a custom toast in one line: its texts, and the ids of its other visible views. */
    private String texts(View v) {
        List<String> parts = new ArrayList<>();
        collect(v, parts);
        return parts.isEmpty() ? "(no text)" : String.join(" | ", parts);
    }

    private void collect(View v, List<String> parts) {
        if (v == null || !v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            parts.add("\"" + ((TextView) v).getText() + "\""
                    + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]") : ""));
        } else if (!(v instanceof ViewGroup) && name(v) != null) {
            parts.add(name(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), parts);
        }
    }

    private static String describe(Intent intent) {
        StringBuilder b = new StringBuilder();
        b.append(intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : String.valueOf(intent.getAction()));
        if (intent.getData() != null) b.append(" data=").append(intent.getData());
        if (intent.getType() != null) b.append(" type=").append(intent.getType());
        if (intent.getPackage() != null) b.append(" package=").append(intent.getPackage());
        return b.append(extras(intent)).toString();
    }

    private static String extras(Intent intent) {
        if (intent == null || intent.getExtras() == null) return "";
        Bundle extras = intent.getExtras();
        StringBuilder b = new StringBuilder(" {");
        for (String key : new java.util.TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            if (value instanceof Intent) value = "[" + describe((Intent) value) + "]";
            if (value instanceof Object[]) value = Arrays.toString((Object[]) value);
            b.append(b.length() > 2 ? ", " : "").append(key).append('=').append(value);
        }
        return b.append('}').toString();
    }
}
