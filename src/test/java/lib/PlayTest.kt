package lib

import android.app.*
import android.content.*
import android.content.pm.*
import android.os.*
import android.os.Looper.getMainLooper
import android.util.TypedValue
import android.view.*
import androidx.appcompat.view.menu.*
import androidx.fragment.app.*
import androidx.lifecycle.*
import app.play.*
import app.play.KnownCertificates.certificates
import app.play.TaggedHandler.*
import binder.*
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.tasks.TaskCompletionSource
import common.CertificateData
import common.ParcelablePayload
import coroutines.ContinuationImpl
import credentials.CredentialResponse
import errors.CredentialRequestException
import identity.*
import menus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import requests.ClientRequest
import services.OneWayClient
import spans.SpanMetadata
import store.hydragaming.app.*
import support.ActionBarAdapter
import widgets.*
import wrappers.WrappedValue
import java.time.Duration.ofMillis

class VM : ViewModel()

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val got = mutableListOf<Any?>()
    private val src = TaskCompletionSource<Any?>()

    private fun notified(status: Int?, what: Int = 1): Boolean {
        val nm = app.getSystemService(NotificationManager::class.java); nm.cancelAll()
        val pa = if (status == null) PlayAvailability() else object : PlayAvailability() { override fun getStatus(c: Context, v: Int) = status }
        AvailabilityHandler(pa, app).sendEmptyMessage(what); shadowOf(getMainLooper()).idle()
        return shadowOf(nm).getNotification(10436) != null
    }

    // the real check answers 9 here: no Play Store installed
    @Test fun availabilityRealCheckNotifies() = assertTrue(notified(null))

    @Test fun availabilityStatuses() {
        assertEquals(listOf(1, 2, 3, 9), (0..20).filter { notified(it) }); assertFalse(notified(1, 2))
        assertEquals("Don't know how to handle this message: 2", ShadowLog.getLogsForTag("GoogleApiAvailability").last().msg)
    }

    private fun bytes(s: String) = GoogleCertificate.toIso88591Bytes(s)
    private val c1 = "PLACEHOLDER certificate 1, not a real key"
    private val c2 = c1.replace('1', '2')
    private fun pkg(vararg sigs: String, name: String = "p", flags: Int = 0) = PackageInfo().apply {
        packageName = name; signatures = sigs.map { Signature(bytes(it)) }.toTypedArray(); applicationInfo = ApplicationInfo().also { it.flags = flags }
    }

    @Test fun certificates() {
        val c = ByteCertificate(bytes(c1))
        assertEquals(certificates[0], c); assertNotEquals(certificates[1], c); assertNotEquals(c, object : CertificateData {})
        val reply = { code: Int -> Parcel.obtain().also { r -> assertTrue(c.transact(code, Parcel.obtain().apply {
            writeInterfaceToken("com.google.android.gms.common.internal.ICertData") }, r, 0)); r.readException() } }
        assertEquals(c.hash, reply(2).readInt())
        assertArrayEquals(bytes(c1), (reply(1).readStrongBinder() as WrappedValue).value as ByteArray)
        assertSame(certificates[1], findCertificate(pkg(c2), *certificates))
        assertTrue(isGoogleSigned(pkg(c1), false)); assertFalse(isGoogleSigned(pkg(c2), false)); assertTrue(isGoogleSigned(pkg(c2), true))
        instance = null; CertificateRegistry.context = null
        val other = object : ContextWrapper(app) { override fun getApplicationContext() = this }
        assertSame(getInstance(app), getInstance(other)); assertSame(app, CertificateRegistry.context)
        instance = null; getInstance(other); assertSame(app, CertificateRegistry.context)
    }

    // the hash covers only the first 25 bytes
    @Test fun certificateEqualHashDifferentBytes() {
        val a = ByteCertificate(bytes(c1)); val b = ByteCertificate(bytes(c1.replace("key", "kez")))
        assertEquals(a.hashCode(), b.hashCode()); assertNotEquals(a, b)
    }

    @Test fun twoSignaturesAndSystemPackages() {
        assertNull(findCertificate(pkg(c1, c1), *certificates))
        assertFalse(isGoogleSigned(PackageInfo(), true) || isGoogleSigned(null, true))
        assertEquals(listOf(false, true, true), listOf(0, 1, 128).map { isGoogleSigned(pkg(c2, name = "com.google.android.gms", flags = it), true) })
    }

    @Test fun errorDialogFragment() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val given = Dialog(act); var cancelled = 0
        val f = ErrorDialogFragment().apply { dialog = given; cancelListener = DialogInterface.OnCancelListener { cancelled++ } }
        f.showNow(act.supportFragmentManager, "f"); assertSame(given, f.getDialog()); assertTrue(given.isShowing)
        given.cancel(); shadowOf(getMainLooper()).idle(); assertEquals(1, cancelled)
        val g = ErrorDialogFragment(); g.showNow(act.supportFragmentManager, "g")
        val d = g.onCreateDialog(null); assertTrue(d is AlertDialog); assertSame(d, g.onCreateDialog(null)); g.onCancel(d)
    }

    @Test fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val h = TaggedHandler(info)
        assertSame(clip, h.clip); assertEquals(1, h.flags); assertEquals(ContentInfo.SOURCE_INPUT_METHOD, h.source)
        assertSame(info, h.wrapped); assertEquals("ContentInfoCompat{$info}", "$h")
    }

    private val req = GetCredentialRequest(listOf(), Bundle(), "o", ResultReceiver(null))
    private val id = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService"
    private fun remote(token: String, err: Exception? = null, read: Parcel.() -> Unit = {}) = object : Binder() {
        override fun onTransact(code: Int, d: Parcel, r: Parcel?, f: Int): Boolean {
            d.enforceInterface(token); got.addAll(listOf(code, f, r == null)); d.read()
            if (err == null) r?.writeNoException() else r!!.writeException(err); return true
        }
    }
    private fun payload(s: String) = object : ParcelablePayload, ClientRequest {
        override fun describeContents() = 0
        override fun writeToParcel(p: Parcel, f: Int) = p.writeString(s)
    }

    @Test fun acceptSendsEachCall() {
        TaggedHandler(3, req).accept(IdentityCredentialClient(remote(id) {
            got += readStrongBinder() is CredentialCallbackStub; got += readInt(); got += GetCredentialRequest.CREATOR.createFromParcel(this).origin
            repeat(6) { got += readInt() } }), src)
        TaggedHandler(ApiClient(), payload("r")).accept(BinderClient(remote("d5") {
            got += readStrongBinder() is ResultCallbackStub; got += readInt(); got += readString() }, "d5"), src)
        assertEquals(listOf(1, 0, false, true, 1, "o", 1, 1, -1, -1, 0, 1, 1, 0, false, true, 1, "r"), got)
    }

    // one-way: flag 1, no reply parcel, the task is completed here
    @Test fun acceptOneWayAndRemoteError() {
        TaggedHandler(4, payload("p")).accept(OneWayClient(remote("d4") { got += readInt(); got += readString() }, "d4"), src)
        TaggedHandler(4, null).accept(OneWayClient(remote("d4") { got += readInt() }, "d4"), TaskCompletionSource<Any?>())
        assertEquals(listOf(1, 1, true, 1, "p", 1, 1, true, 0), got); assertTrue(src.task.isSuccessful); assertNull(src.task.result)
        val e = assertThrows(SecurityException::class.java) { TaggedHandler(3, req).accept(IdentityCredentialClient(remote(id, SecurityException("no"))), src) }
        assertEquals("no", e.message)
    }

    private fun menu() = MenuBuilder(app).apply {
        addMenuPresenter(ListMenuPresenter(app, 0).apply { setCallback(object : MenuPresenter.Callback {
            override fun onCloseMenu(m: MenuBuilder, all: Boolean) { got += m }
            override fun onOpenSubMenu(m: MenuBuilder) = false }) })
    }

    @Test fun menuCloseAndSubMenu() {
        val root = menu(); val sub = SubMenuModel(app, root, root.add("i") as MenuItemImpl)
        val p = ActionPresenter().apply { menu = root }; val h = TaggedHandler(7, p)
        h.onCloseMenu(root, true); assertFalse(h.onOpenSubMenu(sub)); assertEquals(listOf<Any>(), got)
        p.callback = object : MenuPresenter.Callback {
            override fun onCloseMenu(m: MenuBuilder, all: Boolean) { got += "close $all" }
            override fun onOpenSubMenu(m: MenuBuilder) = got.add("open")
        }
        h.onCloseMenu(sub, true); assertFalse(h.onOpenSubMenu(root)); assertTrue(h.onOpenSubMenu(sub))
        assertEquals(listOf(root, "close true", "open"), got)
    }

    @Test fun menuModeChange() {
        var prepare = true; var s = 0
        val cb = object : Dialog(app) {
            override fun onPreparePanel(f: Int, v: View?, m: Menu) = prepare.also { got += "prepare" }
            override fun onMenuOpened(f: Int, m: Menu) = got.add("opened $f")
            override fun onPanelClosed(f: Int, m: Menu) { got += "closed $f" }
        }
        val tb = Toolbar().apply { menuView = Toolbar.MenuView(); menuHost = Toolbar.MenuHost(); menuHost.menuProviders += FragmentMenuProvider { s++ } }
        val h6 = TaggedHandler(6, ActionBarAdapter().apply { windowCallback = cb; decorToolbar = ActionBarAdapter.DecorToolbar().also { it.toolbar = tb } })
        val m = MenuBuilder(app)
        h6.onMenuModeChange(m); prepare = false; h6.onMenuModeChange(m)
        tb.menuView.presenter = ActionPresenter().apply { overflowShowing = true }; h6.onMenuModeChange(m)
        assertEquals(listOf("prepare", "opened 108", "prepare", "closed 108"), got); got.clear()
        val ht = TaggedHandler(7, tb)
        ht.onMenuModeChange(m); assertEquals(0, s)
        tb.menuView.presenter.overflowShowing = false; tb.menuCallback = h6; ht.onMenuModeChange(m)
        tb.menuView.presenter = null; ht.onMenuModeChange(m)
        assertEquals(2, s); assertEquals(listOf("prepare", "prepare"), got)
    }

    @Test fun hover() {
        val m0 = menu(); val m1 = menu(); val looper = shadowOf(getMainLooper()); val i = m0.add("i")
        val p = CascadingPopup().apply { shownMenus += listOf(PopupInfo(m0), PopupInfo(m1)) }; val h = TaggedHandler(8, p)
        h.onItemHoverEnter(MenuBuilder(app), i); assertFalse(p.handler.hasMessagesOrCallbacks())
        h.onItemHoverEnter(m0, i); looper.idleFor(ofMillis(199)); assertEquals(listOf<Any>(), got)
        looper.idleFor(ofMillis(1)); assertEquals(listOf(m1), got)
        h.onItemHoverEnter(m0, i); h.onItemHoverExit(m1, i); assertTrue(p.handler.hasMessages(0, m0))
        h.onItemHoverExit(m0, i); assertFalse(p.handler.hasMessagesOrCallbacks())
        h.onItemHoverEnter(m0, i); h.onItemHoverEnter(m1, i); assertFalse(p.handler.hasMessages(0, m0))
        looper.idleFor(ofMillis(200)); assertEquals(listOf(m1), got)
    }

    @Test fun handleRange() {
        val h = TaggedHandler(9, "ab"); val m = SpanMetadata().apply { flags = 9 }
        assertTrue(h.handleRange("xaby", 0, 2, m)); assertEquals(9, m.flags)
        assertFalse(h.handleRange("xaby", 1, 3, m)); assertEquals(5, m.flags)
    }

    @Test fun viewModelKeys() {
        val store = ViewModelStore()
        val h = TaggedHandler(store, object : ViewModelProvider.Factory { override fun <T : ViewModel> create(c: Class<T>) = VM() as T })
        listOf(VM::class.java, IntArray::class.java, Array<VM>::class.java).forEach { h.getViewModel(it) }
        assertEquals(listOf("lib.VM", "kotlin.IntArray", "kotlin.Array").map { "androidx.lifecycle.ViewModelProvider.DefaultKey:$it" }.toSet(), store.keys())
        assertThrows(IllegalArgumentException::class.java) { h.getViewModel(object : ViewModel() {}.javaClass) }
    }

    @Test fun continuationResumedOnlyWhilePending() {
        val r = CredentialResponse("c"); val e = CredentialRequestException("no"); val a = ContinuationImpl(); val b = ContinuationImpl()
        TaggedHandler(10, a).onResult(r); TaggedHandler(10, a).onError(e); assertSame(r, a.state)
        TaggedHandler(10, b).onError(e); TaggedHandler(10, b).onResult(r); assertEquals("Failure($e)", "${b.state}")
    }

    // not set up: onCreate's installSplashScreen applies the theme itself
    @Test fun splashTheme() {
        val act = Robolectric.buildActivity(MainActivity::class.java).get(); val h = TaggedHandler(11, act)
        val accent = { TypedValue().also { act.theme.resolveAttribute(R.attr.colorAccent, it, true) }.data }
        h.applyPostSplashTheme(act.resources.newTheme(), TypedValue()); assertNotEquals(0xFF39FF14.toInt(), accent())
        h.resolveSplashTheme(); assertEquals(0xFF39FF14.toInt(), accent())
    }
}
