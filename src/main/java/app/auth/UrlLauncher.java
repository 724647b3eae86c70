/*
 * Opens a link Uri by choosing an intent from its lowercased scheme: a VIEW intent for tel, geo,
 * mailto, market, other and missing schemes, a parsed "intent:" URI with its explicit target
 * cleared, or none for http and https. An intent is started only when an activity resolves for it.
 * Otherwise an https browser_fallback_url extra goes to openInCustomTab, which is also used when
 * there is no intent. openInCustomTab adds custom-tab extras, an Accept-Language header and, from
 * API 34, activity options. isTrustedHost separately matches an https Uri against the fixed host
 * set.
 */
package app.auth;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Set;

import result.CasHelper;
import result.Failure;

import kotlin.jvm.internal.Intrinsics;

import browser.ActivityOptionsFactory;
import browser.LanguageHelper;
import browser.ShareIdentityHelper;

import kotlin.collections.CollectionsKt;

public abstract class UrlLauncher {
    /**
     * Entries are lowercase because isTrustedHost lowercases the host before looking it up, so any
     * new entry must be lowercase to ever match.
     */
    public static final Set TRUSTED_HOSTS = CasHelper.setOf(new String[]{"launcher.example", "www.launcher.example", "store.example", "www.store.example"});

    public static boolean tryLaunchIntent(Context context, Uri uri) {
        Object value;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        String scheme = uri.getScheme();
        if (scheme != null) {
            // Locale.ROOT keeps the lowercasing independent of the device language, so "Tel" or
            // "HTTPS" hit the cases below.
            scheme = scheme.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
        }
        Intent intent = null;
        if (scheme != null) {
            switch (scheme) {
                case "tel":
                case "geo":
                case "mailto":
                case "market":
                    intent = new Intent("android.intent.action.VIEW", uri);
                    break;
                case "intent":
                    try {
                        // URI_INTENT_SCHEME reads the "intent:" form. Any parse error leaves intent
                        // null.
                        value = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    } catch (Throwable error) {
                        value = CasHelper.createFailure(error);
                    }
                    // With a null intent, control falls through to the custom-tab branch below
                    // with the original uri, the same path as http and https.
                    intent = (Intent) (value instanceof Failure ? null : value);
                    if (intent != null) {
                        // A link must not pick an explicit target inside this or another app
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }
                    break;
                case "http":
                case "https":
                    // Web links open in a custom tab
                    break;
                default:
                    intent = new Intent("android.intent.action.VIEW", uri);
                    break;
            }
        } else {
            // A Uri without a scheme, such as a relative path, still gets a plain VIEW intent.
            intent = new Intent("android.intent.action.VIEW", uri);
        }
        try {
            if (intent != null) {
                Uri fallbackUri = null;
                // The fallback is read up front so it is ready when no activity resolves; only an
                // https fallback is used, and any other scheme makes the method return false.
                String stringExtra = intent.getStringExtra("browser_fallback_url");
                if (stringExtra != null) {
                    fallbackUri = Uri.parse(stringExtra);
                }
                // Checking for a handler first turns a missing app into false or the fallback
                // instead of depending on the catch below.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return true;
                }
                if (fallbackUri == null || !Intrinsics.areEqual(fallbackUri.getScheme(), "https")) {
                    return false;
                }
                openInCustomTab(context, fallbackUri);
                return true;
            }
            openInCustomTab(context, uri);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean isTrustedHost(Uri uri) {
        if (!Intrinsics.areEqual(uri != null ? uri.getScheme() : null, "https")) {
            return false;
        }
        String host = uri.getHost();
        if (host != null) {
            host = host.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
        }
        return CollectionsKt.contains(TRUSTED_HOSTS, host);
    }

    /**
     * Exceptions from startActivity are not caught here; tryLaunchIntent catches them for its own
     * calls.
     */
    public static void openInCustomTab(Context context, Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        // The SESSION key must be present, even holding a null binder, for a browser to treat this
        // VIEW intent as a custom tab; it goes in through a Bundle because Intent has no putExtra
        // for binders.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        // Pass the device languages to the browser as a request header
        String languageTags = LanguageHelper.getLanguageTags();
        // An empty tag string adds no header at all.
        if (!TextUtils.isEmpty(languageTags)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }
            // An Accept-Language already in the headers bundle is left unchanged.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languageTags);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        ActivityOptions options = null;
        // Below API 34 no options are built, so startActivity gets a null options bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options = ActivityOptionsFactory.create();
            ShareIdentityHelper.apply(options, false);
        }
        Bundle optionsBundle = options != null ? options.toBundle() : null;
        intent.setData(uri);
        context.startActivity(intent, optionsBundle);
    }
}
