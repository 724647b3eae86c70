/*
 * Puts many small callbacks on one class. Each instance pairs an integer type tag with a target
 * object, and every interface method casts target to the type that method expects. Content info
 * wrapping, Binder calls to Play services, menu and hover callbacks, span matching, ViewModel
 * lookup, credential continuations and splash theming all read target this way. Calling a method
 * on an instance built for another purpose therefore fails with ClassCastException. Static helpers
 * check package signatures against KnownCertificates, and getInstance keeps one Context-backed
 * instance.
 */
package app.play;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;

import widgets.Toolbar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentMenuProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import support.ActionBarAdapter;
import support.ViewModelResolver;

import coroutines.PendingState;

import menus.SubMenuModel;

import widgets.PositionListener;

import java.util.ArrayList;
import java.util.HashMap;

import spans.SpanCallback;
import spans.SpanMetadata;

import com.google.android.gms.common.internal.Preconditions;

import store.hydragaming.app.MainActivity;
import store.hydragaming.app.R;

public class TaggedHandler implements viewcompat.ContentInfoAccess,RemoteCall,MenuBuilder.Callback,credentials.CredentialCallback,MenuItemHoverListener,MenuPresenter.Callback,PositionListener,SpanCallback {

    /**
     * Object this instance acts for; its runtime class depends on type and on the method that
     * reads it.
     */
    public final Object target;

    /**
     * Tag set by the constructor: 0 for Context, 1 for resolver, 2 for ContentInfo, 5 for request
     * and 16 for the EditText holder. Other values come through the (int, Object) constructor, and
     * the switches below test 2, 3, 5 and 6.
     */
    public final int type;

    /**
     * Singleton built by getInstance and read or written only while holding the class lock there.
     */
    public static TaggedHandler instance;

    public TaggedHandler(ContentInfo info) {
        this.type=2;
        // getClass acts as a null check, throwing NullPointerException before a null target is
        // stored.
        info.getClass();
        this.target= info;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 2:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }


    @Override
    public ClipData getClip() {
        // This and the next three accessors assume an instance built from ContentInfo.
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo)this.target).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo)this.target).getSource();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }


    @Override
    public void accept(Object client, Object taskSource) {
        try {
            switch (this.type) {
                case 3: {
                    com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) taskSource;
                    GetCredentialRequest request = (GetCredentialRequest) this.target;
                    binder.ServiceClient baseClient = (identity.IdentityCredentialClient) client;
                    identity.CredentialCallbackStub callback = new identity.CredentialCallbackStub(source);
                    identity.IdentityCredentialService service = (identity.IdentityCredentialService) baseClient.getService();
                    options.CallFlags flags = new options.CallFlags(-1, -1, 0, true);
                    options.CallOptions callOptions = new options.CallOptions(flags);
                    identity.IdentityCredentialServiceProxy proxy = (identity.IdentityCredentialServiceProxy) service;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    data.writeStrongBinder(callback);
                    // Parcel order after the interface token must be callback binder, then
                    // request, then options, matching the remote reader.
                    parcels.ParcelWriter.writeTyped(data, request);
                    parcels.ParcelWriter.writeTyped(data, callOptions);
                    Parcel reply = Parcel.obtain();
                    try {
                        proxy.remote.transact(1, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply before the
                        // parcels are released.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled in finally, even when transact or
                        // readException throws.
                        data.recycle();
                        reply.recycle();
                    }
                    break;
                }
                case 5: {
                    binder.ServiceClient baseClient = (binder.BinderClient) client;
                    com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) taskSource;
                    binder.ResultCallbackStub callback = new binder.ResultCallbackStub(source);
                    binder.ServiceProxy proxy = (binder.RequestServiceProxy) baseClient.getService();
                    requests.ClientRequest request = (requests.ClientRequest) this.target;
                    Parcel data = proxy.obtainParcel();
                    data.writeStrongBinder(callback);
                    binder.ParcelCodec.writeTyped(data, request);
                    proxy.transact(data, 1);
                    break;
                }
                default: {
                    binder.ServiceClient baseClient = (services.OneWayClient) client;
                    com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) taskSource;
                    binder.ServiceProxy proxy = (services.OneWayServiceProxy) baseClient.getService();
                    common.ParcelablePayload payload = (common.ParcelablePayload) this.target;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(proxy.descriptor);
                    // Writes a 0 or 1 presence marker so the receiver knows whether a payload
                    // follows.
                    if (payload == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        payload.writeToParcel(data, 0);
                    }
                    try {
                        // FLAG_ONEWAY: there is no reply parcel and the call returns without
                        // waiting.
                        proxy.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                    // The task completes with null as soon as the one-way call is sent, without
                    // waiting for the service to act.
                    source.setResult(null);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as RemoteException escape unwrapped, although accept
            // declares none.
            throw rethrow(thrown);
        }
    }


    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // Closing a submenu also closes the root of its parent menu, then the presenter's
        // callback, if any, is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((widgets.ActionPresenter)this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Type 6 reports to the window callback. A showing toolbar menu means panel closed.
        // Otherwise, if the options panel prepares successfully, it means menu opened. Other types
        // treat target as a Toolbar.
        switch (this.type) {
            case 6:
                ActionBarAdapter actionBar = (ActionBarAdapter) this.target;
                Window.Callback callback = actionBar.windowCallback;
                if (actionBar.decorToolbar.toolbar.isMenuShowing()) {
                    callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                    break;
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                    break;
                }
                break;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                widgets.ActionPresenter presenter = toolbar.menuView.presenter;
                // Fragment menus are re-prepared only while the overflow is not showing; a null
                // presenter counts as not showing.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    // Each provider is cast to FragmentMenuProvider, so any other provider type
                    // throws here.
                    for (MenuProvider entry : toolbar.menuHost.menuProviders) {
                        ((FragmentMenuProvider) entry).fragmentManager.prepareOptionsMenu();
                    }
                }
                TaggedHandler menuCallback = toolbar.menuCallback;
                if (menuCallback != null) {
                    menuCallback.onMenuModeChange(menu);
                    break;
                }
                break;
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        menus.CascadingPopup popup = (menus.CascadingPopup) this.target;
        Handler handler = popup.handler;
        // Passing null clears every pending hover runnable and message, not just those for this
        // menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int index = 0;
        // Linear search for the popup that owns menu; index ends at -1 when no shown popup
        // matches.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((menus.PopupInfo) shownMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            // Posts with menu as the token so onItemHoverExit can cancel it, 200 ms ahead. For
            // three shown popups with menu at index 2, nextIndex is 3, so null is passed as the
            // next popup.
            handler.postAtTime(new menus.HoverRunnable(this, nextIndex < shownMenus.size() ? (menus.PopupInfo) shownMenus.get(nextIndex) : null, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        widgets.ActionPresenter presenter = (widgets.ActionPresenter) this.target;
        // The presenter's own root menu is not treated as a submenu, so this returns false without
        // calling back.
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        // The getClass calls throw NullPointerException if the submenu item or presenter is null.
        presenter.getClass();
        MenuPresenter.Callback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public boolean handleRange(CharSequence charSequence, int start, int end, SpanMetadata metadata) {
        // Returns true with metadata untouched when the range text differs from target. On a match
        // it keeps the low two flag bits and sets bit 4. For example, flags 11 becomes (11 & 3) |
        // 4 = 7, and the method returns false.
        if (!TextUtils.equals(charSequence.subSequence(start, end), (String)this.target)) {
            return true;
        }
        int flags = metadata.flags;
        metadata.flags = (flags & 3) | 4;
        return false;
    }

    /**
     * Cancels only the runnables posted with this menu as token, leaving other popups' pending
     * hovers.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((menus.CascadingPopup)this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Returns false for every type, including 6.
        switch (this.type) {
            case 6:
                break;
        }
        return false;
    }

    @Override
    public void onScrolled(int position, float offset) {
    }

    /**
     * Builds the ViewModel store key from the class name. Anonymous and local classes are
     * rejected. A primitive array uses its mapped component name plus "Array", while any other
     * array becomes "kotlin.Array". A non-array uses its mapped name, or failing that its
     * canonical name. For example, String[] gives the key prefix plus "kotlin.Array".
     */
    public ViewModel getViewModel(Class cls) {
        reflection.KotlinClassRef classRef = reflection.ClassRefs.of(cls);
        ViewModelResolver resolver = (ViewModelResolver) this.target;

        HashMap kotlinNames = reflection.KotlinClassRef.kotlinNames;
        Class javaClass = classRef.javaClass;
        boolean isAnonymousClass = javaClass.isAnonymousClass();
        String name = null;
        if (!isAnonymousClass && !javaClass.isLocalClass()) {
            if (javaClass.isArray()) {
                Class<?> componentType = javaClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String primitiveName = (String) kotlinNames.get(componentType.getName());
                    if (primitiveName != null) {
                        name = primitiveName.concat("Array");
                    }
                }
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                String mappedName = (String) kotlinNames.get(javaClass.getName());
                if (mappedName != null) {
                    name = mappedName;
                } else {
                    String canonicalName = javaClass.getCanonicalName();
                    // A class without a canonical name leaves name null and reaches the exception
                    // below.
                    if (canonicalName != null) {
                        name = canonicalName;
                    }
                }
            }
        }
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return resolver.resolve(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
    }



    public void onError(Object obj) {
        errors.CredentialRequestException error = (errors.CredentialRequestException) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "e");
        coroutines.ContinuationImpl continuation = (coroutines.ContinuationImpl) this.target;
        // Resumes only while the continuation is still pending, so a callback arriving after it
        // has resumed or been cancelled does nothing.
        if (coroutines.ContinuationImpl.stateUpdater.get(continuation) instanceof PendingState) {
            // createFailure wraps the error so that resumeWith completes the continuation
            // exceptionally.
            continuation.resumeWith(kotlin.ResultKt.createFailure(error));
        }
    }

    public void onResult(Object obj) {
        credentials.CredentialResponse response = (credentials.CredentialResponse) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "result");
        coroutines.ContinuationImpl continuation = (coroutines.ContinuationImpl) this.target;
        if (coroutines.ContinuationImpl.stateUpdater.get(continuation) instanceof PendingState) {
            continuation.resumeWith(response);
        }
    }

    /**
     * Creates the singleton once under the class lock. On first creation it stores the application
     * context in CertificateRegistry, or logs a warning if that was already set. Later calls
     * return the cached instance whatever context they pass.
     */
    public static TaggedHandler getInstance(Context context) {
        Preconditions.checkNotNull(context);
        synchronized (TaggedHandler.class) {
            if (instance == null) {
                synchronized (CertificateRegistry.class) {
                    if (CertificateRegistry.context == null) {
                        CertificateRegistry.context = context.getApplicationContext();
                    } else {
                        Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
                    }
                }
                instance = new TaggedHandler(context);
            }
        }
        return instance;
    }


    /**
     * Returns the matching entry from certificates, not the wrapper built here. It returns null
     * when signatures is null, when their count is not exactly one, or when nothing matches.
     */
    public static final GoogleCertificate findCertificate(PackageInfo packageInfo, GoogleCertificate... certificates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            // Any length other than 1, including an empty array, returns null.
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            ByteCertificate byteCertificate = new ByteCertificate(packageInfo.signatures[0].toByteArray());
            for (int index = 0; index < certificates.length; index++) {
                // equals compares the cached prefix hash first and then the full signature bytes.
                if (certificates[index].equals(byteCertificate)) {
                    return certificates[index];
                }
            }
        }
        return null;
    }

    /**
     * With checkAllCertificates true, every known certificate is tried. For the Play Store and
     * Play services packages, that holds only if they are system or updated system apps; otherwise
     * checkAllCertificates is cleared. For example, the Play Store without either flag is checked
     * only against certificates[0]. A null package or null signatures returns false.
     */
    public static final boolean isGoogleSigned(PackageInfo packageInfo, boolean checkAllCertificates) {
        GoogleCertificate googleCertificate;
        if (checkAllCertificates) {
            if (packageInfo != null) {
                // the Play Store and Play services packages only count against all certificates when installed as system apps
                if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Either bit counts as a system install.
                    if (applicationInfo == null || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                        checkAllCertificates = false;
                    }
                }
            }
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        if (checkAllCertificates) {
            googleCertificate = findCertificate(packageInfo, KnownCertificates.certificates);
        } else {
            googleCertificate = findCertificate(packageInfo, KnownCertificates.certificates[0]);
        }
        return googleCertificate != null;
    }

    /**
     * Resolves the splash attributes into one reused TypedValue, then applies the post-splash
     * theme.
     */
    public void resolveSplashTheme() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ((MainActivity)this.target).getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true);
        applyPostSplashTheme(theme, typedValue);
    }
    public void applyPostSplashTheme(Resources.Theme theme, TypedValue typedValue) {
        int resourceId;

        // The theme is switched only when the attribute resolves and gives a nonzero resource id,
        // since 0 names no resource.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && (resourceId = typedValue.resourceId) != 0) {
            ((MainActivity)this.target).setTheme(resourceId);
        }
    }

    /**
     * General constructor for tags whose target needs no setup.
     */
    public TaggedHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public TaggedHandler(EditText editText) {
        this.type=16;
        this.target = new androidx.fragment.app.EditTextHolder(editText);
    }

    /**
     * Stores the application context, which outlives any activity context passed in.
     */
    public TaggedHandler(Context context) {
        this.type=0;
        this.target = context.getApplicationContext();
    }

    /**
     * Type 5 routes accept to the client-request branch; only the request is kept.
     */
    public TaggedHandler(binder.ApiClient client, requests.ClientRequest request) {
        this.type=5;
        this.target = request;
    }

    /**
     * Type 1 backs getViewModel with a resolver using empty default extras. A null store throws
     * from checkNotNullParameter.
     */
    public TaggedHandler(ViewModelStore store, ViewModelProvider.Factory factory) {
        this.type = 1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        androidx.lifecycle.viewmodel.CreationExtras defaultExtras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultExtras, "defaultCreationExtras");
        ViewModelResolver resolver = new ViewModelResolver(store, factory, defaultExtras);
        this.target= resolver;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
