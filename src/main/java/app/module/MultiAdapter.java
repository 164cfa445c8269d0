/*
 * Bundles many small adapters into one class: each constructor stores one working object in
 * delegate plus a kind tag, and most methods cast delegate to the type they need, so an instance
 * serves only the methods matching how it was built. Roles include protobuf field writing, image
 * loader and fetcher factories, ByteBuffer reading, ID3 tag peeking through a header buffer,
 * service logging and saved query parameters, locale setup from shared preferences, window inset
 * padding and a pager back command. Only build and toString read kind; the rest rely on delegate's
 * runtime type.
 */
package app.module;

import android.app.Application;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.b2_2;
import androidx.appcompat.widget.j4_2;
import androidx.appcompat.widget.u2_2;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.lifecycle.b0_2;
import androidx.media3.common.Metadata;
import androidx.media3.datasource.AssetDataSource$AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource$ContentDataSourceException;
import androidx.media3.datasource.FileDataSource$FileDataSourceException;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource$RawResourceDataSourceException;
import androidx.media3.datasource.UdpDataSource$UdpDataSourceException;
import androidx.viewpager2.widget.ViewPager2;

import app.extractor.PeekableInput;

import com.bumptech.glide.load.data.e_2;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.manager.n_2;
import com.example.downloader.ui.language.LanguageFragment;
import com.example.downloader.ui.language.model.Language;

import app.config.ConfigSource;

import app.insets.InsetsListener;

import app.menu.OptionsMenu;
import app.menu.ViewBindingKt;

import app.filter.DecodeFilter;

import app.consent.Factory;
import app.consent.WebContext;
import app.consent.Provider;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.material.RelativePadding;

import app.jobs.LoadJob;
import app.jobs.JobListener;
import app.jobs.ResourceListener;

import app.analytics2.ServiceLogger;
import app.analytics2.PersistedState;
import app.analytics2.ServiceComponent;
import app.analytics2.FlagRegistry;
import app.analytics2.WorkScheduler;
import app.analytics2.ServiceContextHolder;
import app.analytics2.LogChannel;

import app.pools.ObjectPool;

import app.view.PlatformContentBuilder;
import app.view.CompatContentBuilder;
import app.view.ViewLayoutHelper;
import app.view.WindowInsetsState;
import app.view.ViewRegistry;

import app.accessibility.ViewCommand;

import app.loader.MultiLoaderFactory;
import app.loader.LocalFetcherFactory;
import app.loader.UriLoader;
import app.loader.ResourceLoader;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.AssetFetcherFactory;
import app.loader.AssetLoader;

import app.resource.ResourceProvider;

import app.collections.UriListContracts;

import app.executor.DelegatingExecutorService;

import app.factory.InstanceFactory;

import app.language.LanguageCatalog;

import app.media.ParsableBytes;

import app.metadata.TagDecoder;

import app.pager.PagerController;

import app.text.CharTable;

import app.ui.BottomSheetHowToDownloadBinding;

import app.task.TaskHandle;

import app.codec.ByteReader;

/**
 * Implements many unrelated interfaces at once; which ones work depends on the delegate the chosen
 * constructor stored, and a mismatched call fails with ClassCastException, or NullPointerException
 * when delegate is null.
 */
public final class MultiAdapter implements b2_2, ViewBindingKt, ViewCommand, ResourceProvider, LoaderFactory,
        AssetFetcherFactory, LocalFetcherFactory, ByteReader, n_2, InstanceFactory, Factory, InsetsListener {
    /**
     * Working object for the current role; its runtime type decides which methods can run without
     * a cast failure.
     */
    public Object delegate;
    /**
     * Role tag: build returns an asset loader for 15, a resource loader for 17 and a URI loader
     * otherwise, and toString adds the fragment only for 21.
     */
    public int kind;
    public static MultiAdapter instance;

    /**
     * Kind 25 leaves delegate null, so only code that never reads it works, such as
     * onApplyWindowInsets, the static helpers and the default branch of build.
     */
    public MultiAdapter() {
        this.kind = 25;
    }

    /**
     * Kind 13 keeps a read-only copy of the map in state.y, so later changes to that map do not
     * show through.
     */
    public MultiAdapter(b0_2 state) {
        this.kind = 13;
        this.delegate = Collections.unmodifiableMap(new HashMap(state.y));
    }

    public MultiAdapter(ConfigSource config) {
        this.kind = 5;
        this.delegate = config;
    }

    public MultiAdapter(Object value, int kind) {
        this.kind = kind;
        this.delegate = value;
    }

    /**
     * Kind 6 picks the content builder by platform level: SDK 31 or newer gets the platform
     * builder, older ones the compat builder, both given the same clip and source.
     */
    public MultiAdapter(ClipData clip, int source) {
        this.kind = 6;
        if (Build.VERSION.SDK_INT >= 31) {
            this.delegate = new PlatformContentBuilder(clip, source);
        } else {
            this.delegate = new CompatContentBuilder(clip, source);
        }
    }

    /**
     * Kind 22 keeps the default shared preferences, which applySavedLocale reads for the saved
     * language.
     */
    public MultiAdapter(Context context) {
        this.kind = 22;
        this.delegate = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Kind 8 wraps a protobuf output for the write methods; a null stream throws before anything
     * is stored, and the stream's c field is pointed back at this adapter so writeGroup can route
     * nested messages through these same methods.
     */
    public MultiAdapter(androidx.datastore.preferences.protobuf.k_2 outputStream) {
        this.kind = 8;
        Charset charset = androidx.datastore.preferences.protobuf.v_2.a;
        if (outputStream == null) {
            throw new NullPointerException("output");
        }
        this.delegate = outputStream;
        outputStream.c = this;
    }

    /**
     * Chooses the delegate from the tag: 10 gets a ParsableBytes of 10 bytes, exactly the ID3
     * header length readId3Metadata peeks, 20 an empty ArrayDeque with zero initial capacity, 24
     * an AtomicBoolean starting false, and any other value a default ArrayDeque.
     */
    public MultiAdapter(int i) {
        this.kind = i;
        if (i != 10) {
            if (i != 20) {
                if (i != 24) {
                    this.delegate = new ArrayDeque();
                } else {
                    this.delegate = new AtomicBoolean(false);
                }
            } else {
                char[] chars = CharTable.values;
                this.delegate = new ArrayDeque(0);
            }
        } else {
            this.delegate = new ParsableBytes(10);
        }
    }

    /**
     * Kind 19 reads straight from the caller's buffer, so setting big-endian order and every later
     * read change that same buffer, not a copy.
     */
    public MultiAdapter(ByteBuffer byteBuffer) {
        this.kind = 19;
        this.delegate = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Kind 9, through the general constructor.
     */
    public MultiAdapter(TaskHandle task) {
        this(task, 9);
    }

    /**
     * Casts obj to the protobuf message type and writes it as field i with schema t0Var; the call
     * takes the message before the schema.
     */
    public final void writeMessage(int i, t0_2 t0Var, Object obj) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).D0(i, (androidx.datastore.preferences.protobuf.b_2) obj, t0Var);
    }

    /**
     * Same call as writeSFixed32, since both send the raw 32 bits unchanged.
     */
    public final void writeFixed32(int i, int i2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).x0(i, i2);
    }

    /**
     * Kind 15 needs an AssetManager delegate, 17 a Resources delegate plus a Uri to
     * AssetFileDescriptor loader from the factory, and every other kind gets a UriLoader over this
     * adapter.
     */
    @Override
    public final Loader build(MultiLoaderFactory multiModelLoaderFactory) {
        switch(this.kind) {
            case 15:
                return new AssetLoader((AssetManager)this.delegate, this);
            case 17:
                return new ResourceLoader((Resources)this.delegate, multiModelLoaderFactory.build(Uri.class, AssetFileDescriptor.class));
            default:
                return new UriLoader(this);
        }
    }

    public final void writeFixed64(int i, long j2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).z0(i, j2);
    }

    /**
     * Maps small negatives to small unsigned values before the varint write: -1 gives -1 ^ -2 = 1,
     * and 1 gives 0 ^ 2 = 2.
     */
    public final void writeSInt32(int i, int i2) throws IOException {
        // zigzag encoding
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).I0(i, i2 >> 31 ^ i2 << 1);
    }

    /**
     * Same mapping on 64 bits: -2 gives -1 ^ -4 = 3, and 2 gives 0 ^ 4 = 4.
     */
    public final void writeSInt64(int i, long j2) throws IOException {
        // zigzag encoding
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).K0(i, j2 >> 0x3F ^ j2 << 1);
    }

    /**
     * Passes the value unchanged to the same varint writer that writeSInt32 feeds after its zigzag
     * step.
     */
    public final void writeUInt32(int i, int i2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).I0(i, i2);
    }

    /**
     * Same writer as writeInt64 and writeSInt64; only writeSInt64 transforms the value first.
     */
    public final void writeUInt64(int i, long j2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).K0(i, j2);
    }

    /**
     * Chooses a channel from level i, then logs path with up to three args; delegate must be a
     * ServiceComponent whose service is a ServiceContextHolder.
     */
    public final void logMessage(int i, String path, List args, boolean isService, boolean isClient) {
        LogChannel channel;
        ServiceLogger logger = ((ServiceContextHolder) ((ServiceComponent) this.delegate).service).logger;
        ServiceContextHolder.ensureInitialized(logger);
        // Levels are 1-based: 1 trace, 2 error, 4 info, 5 warn, and 3 or any other value debug.
        // For error and warn, isService wins, otherwise isClient false picks the internal channel,
        // and only isClient true uses the plain one.
        switch(i - 1) {
            case 0:
                channel = logger.trace;
                break;
            case 1:
                if(isService) {
                    channel = logger.errorService;
                }
                else if(!isClient) {
                    channel = logger.errorInternal;
                }
                else {
                    channel = logger.error;
                }
                break;
            case 3:
                channel = logger.info;
                break;
            case 4:
                if(isService) {
                    channel = logger.warnService;
                }
                else if(!isClient) {
                    channel = logger.warnInternal;
                }
                else {
                    channel = logger.warn;
                }
                break;
            default:
                channel = logger.debug;
        }
        // One to three args go to the matching call, with the two-arg call taking path last; zero
        // or more than three args log path alone and drop the args.
        int order = args.size();
        switch(order) {
            case 1:
                channel.messageWithArg(path, args.get(0));
                return;
            case 2:
                channel.messageWithTwoArgs(args.get(0), args.get(1), path);
                return;
            case 3:
                channel.messageWithThreeArgs(path, args.get(0), args.get(1), args.get(2));
                return;
            default:
                channel.message(path);
        }
    }

    /**
     * Stores the bundle as a path plus query string together with the time it was saved; it must
     * run on the worker thread, and nothing is saved when the holder is disabled or the bundle is
     * empty.
     */
    public final void saveParams(Bundle bundle, String path) {
        String params;
        WorkScheduler scheduler = ((ServiceContextHolder) this.delegate).scheduler;
        ServiceContextHolder.ensureInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        if(!((ServiceContextHolder) this.delegate).isDisabled()) {
            params = null;
            if(!bundle.isEmpty()) {
                Uri.Builder appendQueryParameter = new Uri.Builder();
                // An empty path becomes auto, so a bundle with key a set to 1 and an empty path
                // yields auto?a=1.
                if(true == path.isEmpty()) {
                    path = "auto";
                }
                appendQueryParameter.path(path);
                Iterator discover = bundle.keySet().iterator();
                while(discover.hasNext()) {
                    String next = (String)discover.next();
                    appendQueryParameter.appendQueryParameter(next, bundle.getString(next));
                }
                params = appendQueryParameter.build().toString();
            }
            // Params stay null for an empty bundle, which skips both writes.
            if(!TextUtils.isEmpty(params)) {
                PersistedState state = ((ServiceContextHolder) this.delegate).state;
                ServiceContextHolder.ensurePresent(state);
                state.savedParams.set(params);
                // savedAt is what hasSavedParams checks, so it is set only after the params
                // themselves are stored.
                PersistedState timeState = ((ServiceContextHolder) this.delegate).state;
                ServiceContextHolder.ensurePresent(timeState);
                long l = System.currentTimeMillis();
                timeState.savedAt.set(l);
            }
        }
    }

    /**
     * Counts params as saved only when savedAt is above zero, so a stored 0 reads as none.
     */
    public final boolean hasSavedParams() {
        PersistedState state = ((ServiceContextHolder) this.delegate).state;
        ServiceContextHolder.ensurePresent(state);
        return state.savedAt.get() > 0;
    }

    /**
     * Never expired when nothing is saved; otherwise compares milliseconds since saving with the
     * paramsExpiry flag. Saved at 1,000 with now 5,000 and a limit of 3,000 gives 4,000 > 3,000,
     * so true; elapsed time equal to the limit still counts as fresh.
     */
    public final boolean areSavedParamsExpired() {
        if(!this.hasSavedParams()) {
            return false;
        }
        long l3 = System.currentTimeMillis();
        PersistedState state = ((ServiceContextHolder) this.delegate).state;
        ServiceContextHolder.ensurePresent(state);
        if(l3 - state.savedAt.get() > ((ServiceContextHolder) this.delegate).config.getLong(null, FlagRegistry.paramsExpiry)) {
            return true;
        }
        return false;
    }

    /**
     * Grows the padding by the system insets and applies it to the view, mapping left and right
     * onto start and end by layout direction; the padding object itself is changed, and the insets
     * are returned as received.
     */
    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets, RelativePadding padding) {
        int bottom = padding.bottom;
        padding.bottom = insets.bottom() + bottom;
        WeakHashMap views = ViewRegistry.views;
        // layout direction 1 is right-to-left
        boolean isRtl = ViewLayoutHelper.getLayoutDirection(view) == 1;
        int left = insets.left();
        int right = insets.right();
        // Left-to-right adds the left inset to start and the right inset to end, right-to-left
        // swaps them; start 8 with a left inset of 24 in left-to-right becomes 32.
        int start = padding.start += isRtl ? right : left;
        int end = padding.end += !isRtl ? right : left;
        ViewLayoutHelper.setPaddingRelative(view, start, padding.top, end, padding.bottom);
        return insets;
    }

    /**
     * Moves at most the remaining bytes: 5 left and 100 asked skips 5 and returns 5, and the int
     * cast is exact since remaining is an int. Casting to Buffer binds to Buffer.position(int),
     * present on every Java level, rather than the ByteBuffer override added in Java 9.
     */
    @Override
    public final long skip(long count) {
        int skipped = (int) Math.min(((ByteBuffer) this.delegate).remaining(), count);
        ByteBuffer buffer = (ByteBuffer) this.delegate;
        ((Buffer) buffer).position(buffer.position() + skipped);
        return skipped;
    }

    /**
     * Reads the current item from the view argument but acts on the controller's pager, passing it
     * the item one before only when its P flag is set; at item 0 that index is -1, and the command
     * reports handled either way.
     */
    @Override
    public final boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        PagerController controller = (PagerController) this.delegate;
        int item = pager.getCurrentItem() - 1;
        ViewPager2 controlledPager = controller.pager;
        if (controlledPager.P) {
            controlledPager.c(item, true);
        }
        return true;
    }

    /**
     * Each call builds a new WebContext around the Application the held provider returns; the cast
     * fails if that object is not an Application.
     */
    @Override
    public final Object get() {
        Application application = (Application) ((Provider) this.delegate).get();
        return new WebContext(application);
    }

    /**
     * Accepts only base64 image data URLs: the text must start with data:image, contain a comma
     * (char 44), and the part before the comma must end with ;base64. For
     * data:image/png;base64,... the header passes and the text after the comma is decoded with
     * default flags into a fresh stream; each failed check throws IllegalArgumentException.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int indexOf = dataUrl.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!dataUrl.substring(0, indexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Steps past the comma so the payload starts at the first base64 character.
        indexOf++;
        byte[] bytes = Base64.decode(dataUrl.substring(indexOf), 0);
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Masks to 0 to 255 so byte 0xFF reads as 255 rather than -1; an empty buffer throws instead
     * of returning a sentinel.
     */
    @Override
    public final short readUInt8() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        if (((ByteBuffer) this.delegate).remaining() < 1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return (short) (((ByteBuffer) this.delegate).get() & 0xff);
    }

    /**
     * Requires a ContentResolver delegate, which is passed on with the uri.
     */
    @Override
    public final e_2 buildFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.o_2((ContentResolver)this.delegate, uri);
    }

    /**
     * Big-endian: the first byte read is the high byte, so 0x12 then 0x34 gives 0x1234, which is
     * 4660. Java evaluates the left read first, so with one byte left the first read consumes it
     * before the second throws.
     */
    @Override
    public final int readUInt16() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        return this.readUInt8() << 8 | (this.readUInt8());
    }

    /**
     * Walks consecutive ID3 tags at the front of input by peeking only, decoding just the first
     * tag and skipping the rest, then leaves the peek position past all of them; returns null when
     * no tag is found.
     */
    public final Metadata readId3Metadata(PeekableInput input, DecodeFilter filter) throws AssetDataSource$AssetDataSourceException,
            ContentDataSource$ContentDataSourceException, FileDataSource$FileDataSourceException,
            HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException,
            UdpDataSource$UdpDataSourceException, EOFException, InterruptedIOException {
        Metadata metadata = null;
        int peeked = 0;
        while (true) {
            try {
                // A short header ends the scan quietly, but a truncated tag body at the later
                // peekFully still throws EOFException.
                input.peekFully(((ParsableBytes) this.delegate).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ParsableBytes) this.delegate).setPosition(0);
            // 0x494433 is the "ID3" tag header
            if (((ParsableBytes) this.delegate).readUInt24() != 4801587) {
                break;
            }
            ((ParsableBytes) this.delegate).skipBytes(3);
            int tagSize = ((ParsableBytes) this.delegate).readSyncSafeInt();
            // The size field excludes the 10-byte header, so a size of 100 means 110 bytes in all;
            // tags of 100 and 50 add up to peeked = 170.
            int totalSize = tagSize + 10;
            // Only the first tag is decoded, from a buffer holding its header copied from the
            // scratch bytes plus its peeked body.
            if (metadata == null) {
                byte[] tag = new byte[totalSize];
                System.arraycopy(((ParsableBytes) this.delegate).data, 0, tag, 0, 10);
                input.peekFully(tag, 10, tagSize);
                metadata = new TagDecoder(filter).decode(totalSize, tag);
            } else {
                input.advancePeek(tagSize);
            }
            peeked += totalSize;
        }
        // Resetting and re-advancing by the total places the peek position right after the last
        // tag, whatever the loop peeked before breaking.
        input.resetPeek();
        input.advancePeek(peeked);
        return metadata;
    }

    /**
     * Builds a new LoadJob per call from fields b through h of the j4_2 delegate, cast in order to
     * four executors, a job listener, a resource listener and a pool.
     */
    @Override
    public final Object create() {
        j4_2 j4 = (j4_2) this.delegate;
        return new LoadJob((DelegatingExecutorService) j4.b, (DelegatingExecutorService) j4.c,
                (DelegatingExecutorService) j4.d, (DelegatingExecutorService) j4.e, (JobListener) j4.f,
                (ResourceListener) j4.g, (ObjectPool) j4.h);
    }

    /**
     * Copies up to i bytes into array from index 0 and returns the count, or -1 when the buffer is
     * empty or i is 0; 3 left and i of 10 copies 3 and returns 3.
     */
    @Override
    public final int read(int i, byte[] array) {
        int count = Math.min(i, ((ByteBuffer) this.delegate).remaining());
        if(count == 0) {
            return -1;
        }
        ((ByteBuffer) this.delegate).get(array, 0, count);
        return count;
    }

    /**
     * Uses the device language as the fallback when the catalog has a language with that code,
     * else en, then lets the value saved under language_key override it before setAppLocale
     * applies it.
     */
    public final Context applySavedLocale(Context context) {
        String s2;
        SharedPreferences language = (SharedPreferences) this.delegate;
        int languageIndex = LanguageFragment.defaultLanguagePosition;
        Iterator iterator = LanguageCatalog.all().iterator();
        while(true) {
            if(iterator.hasNext()) {
                if(((Language)iterator.next()).languageCode.equals(Locale.getDefault().getLanguage())) {
                    s2 = Locale.getDefault().getLanguage();
                    break;
                }
            }
            else {
                s2 = "en";
                break;
            }
        }

        return MultiAdapter.setAppLocale(context, language.getString("language_key", s2));
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 buildAssetFetcher(AssetManager assetManager, String s) {
        return new com.bumptech.glide.load.data.k_2(assetManager, s, 0);
    }

    /**
     * Applies language s to a new context: an empty s takes the current configuration language if
     * it is among the listed codes, else en. It also changes the process-wide default Locale and
     * puts the chosen locale first in the new locale list, followed by the default list.
     */
    public static Context setAppLocale(Context context, String s) {
        Resources resources = context.getResources();
        String s1 = s;
        if (s.equals("")) {
            String language = resources.getConfiguration().locale.getLanguage();
            int languageIndex = LanguageFragment.defaultLanguagePosition;
            // Only this list is checked, and only for an empty s; a non-empty s is used as given.
            if (!UriListContracts.asCollection(new String[]{"en", "ar", "bn", "zh", "fr", "de", "hi", "in", "it", "ms", "ko", "ja", "ru",
                    "sv", "da", "nl", "th", "iw", "tr", "pt", "ku", "fa", "es"}).contains(language)) {
                s1 = "en";
            } else {
                s1 = language;
            }
        }
        Locale locale = new Locale(s1);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(resources.getConfiguration());
        // LinkedHashSet keeps the chosen locale first and drops a default entry equal to it, so
        // chosen fr with defaults en-US and fr yields fr, en-US.
        Set set = new LinkedHashSet<>();
        set.add(locale);
        LocaleList list = LocaleList.getDefault();
        for (int i = 0; i < list.size(); i++) {
            set.add(list.get(i));
        }
        Locale[] locales = (Locale[]) set.toArray(new Locale[0]);
        configuration.setLocales(new LocaleList(locales));
        // Returns a new context with the configuration; the passed context keeps its old
        // configuration.
        return context.createConfigurationContext(configuration);
    }

    public final void writeBool(int i, boolean z) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).t0(i, z);
    }

    /**
     * Menu changes need no handling here; only item selection is forwarded.
     */
    @Override
    public final void onMenuChanged(OptionsMenu menu) {}

    public final void writeBytes(int i, ByteString byteString) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).v0(i, byteString);
    }

    /**
     * Forwards the click to the binding's menu listener when one is set; with none, returns false
     * so the item counts as unhandled.
     */
    @Override
    public final boolean onMenuItemSelected(OptionsMenu menu, MenuItem menuItem) {
        u2_2 u2 = ((u2_2) ((BottomSheetHowToDownloadBinding) this.delegate).menuListener);
        if(u2 != null) {
            return u2.onMenuItemClick(menuItem);
        }
        return false;
    }

    /**
     * Sends the exact IEEE bits as a fixed 64-bit value, keeping NaN payloads: 1.0 becomes
     * 0x3FF0000000000000.
     */
    public final void writeDouble(int i, double v2) throws IOException {
        androidx.datastore.preferences.protobuf.k_2 output = (androidx.datastore.preferences.protobuf.k_2) this.delegate;
        output.z0(i, Double.doubleToRawLongBits(v2));
    }

    /**
     * Same varint writer as writeEnum, so an enum number is written like an int32.
     */
    public final void writeInt32(int i, int i2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).B0(i, i2);
    }

    /**
     * Only kind 21 appends its fragment, which needs a SupportRequestManagerFragment delegate;
     * other kinds use the default text.
     */
    @Override
    public final String toString() {
        switch(this.kind) {
            case 21:
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) this.delegate + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Same raw 32-bit write as writeFixed32; the sign makes no difference to the bits.
     */
    public final void writeSFixed32(int i, int i2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).x0(i, i2);
    }

    public final void writeSFixed64(int i, long j2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).z0(i, j2);
    }

    /**
     * Sends the exact float bits as a fixed 32-bit value: 1.0f becomes 0x3F800000.
     */
    public final void writeFloat(int i, float v2) throws IOException {
        androidx.datastore.preferences.protobuf.k_2 output = (androidx.datastore.preferences.protobuf.k_2) this.delegate;
        output.x0(i, Float.floatToRawIntBits(v2));
    }

    /**
     * Writes the message between a start tag and an end tag for field i, encoding the body through
     * the schema with output.c, which the protobuf constructor pointed at this adapter, so nested
     * fields come back through these write methods; the end tag must follow the body or the group
     * stays open.
     */
    public final void writeGroup(int i, t0_2 t0Var, Object obj) throws IOException {
        androidx.datastore.preferences.protobuf.k_2 output = (androidx.datastore.preferences.protobuf.k_2) this.delegate;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) obj;
        // wire type 3 starts the group, 4 ends it
        output.H0(i, 3);
        t0Var.e(message, output.c);
        output.H0(i, 4);
    }

    public final void writeEnum(int i, int i2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).B0(i, i2);
    }

    /**
     * Same varint writer as writeUInt64, with no zigzag step, unlike writeSInt64.
     */
    public final void writeInt64(int i, long j2) throws IOException {
        ((androidx.datastore.preferences.protobuf.k_2) this.delegate).K0(i, j2);
    }
}
