/*
 * Reports the number of installed packages as text, read from storage with a lifetime taken from
 * settings.d(). On a cache miss it schedules a background count on the shared single-thread
 * executor and fails the current read with ParameterNotReadyException, so a later read finds the
 * stored count. reset schedules a new count the same way. register listens for package changes
 * through a PackageChangeReceiver that has this object as its listener.
 */
package fingerprint.collect;

import android.content.Context;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.LazyInitializeParameterCallback;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

/**
 * z0
 */
class InstalledAppsParameter extends Parameter<String> implements AsyncParameter<String>, CachedParameter<String>, SettingsAware, Registrable, PackageChangeReceiver.Listener {

    private final Context context;
    private final ParameterStorage storage;
    private final FingerprintSettings settings;
    private PackageChangeReceiver receiver;

    InstalledAppsParameter(Context context, ParameterStorage storage, FingerprintSettings settings) {
        super(ParameterType.z0);
        this.context = context;
        this.storage = storage;
        this.settings = settings;
    }

    @SneakyThrows
    @Override
    protected String fetchValue() {
        // The timeout is read from settings on every call, so a changed setting applies to the
        // next read.
        final String cachedValue = getCachedWithin(settings.d());
        if (cachedValue == null) {
            // A null callback means nobody is notified when the count is stored.
            execute(null);
            throw new ParameterNotReadyException("cachedValue == null");
        }
        return cachedValue;
    }

    @Override
    public FingerprintSettings getSettings() {
        return settings;
    }

    @Override
    public void reset() {
        execute(null);
    }

    @Override
    public void register() {
        // Removing the previous receiver first leaves a single receiver after repeated register
        // calls.
        if (receiver != null) {
            unregister();
        }
        receiver = new PackageChangeReceiver(this);
        context.registerReceiver(receiver, PackageChangeReceiver.createIntentFilter());
    }

    @Override
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        this.receiver = null;
    }

    @Override
    public CallbackTask createTask(LazyInitializeParameterCallback callback) {
        return new CallbackTask() {

            private Integer countInstalledPackages() {
                return context.getPackageManager().getInstalledPackages(0).size();
            }

            @Override
            public void run() {
                // Any failure is swallowed and nothing is stored, so the next fetchValue schedules
                // another count. The callback fires only after a successful store.
                try {
                    // The count goes through compute and is then stored as decimal text. For
                    // example, 153 packages are stored as "153".
                    final Integer installedPackages = (Integer) compute(this::countInstalledPackages);
                    store(String.valueOf(installedPackages));
                    if (callback != null) {
                        callback.a(getParameterType());
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }

    @Override
    public ParameterStorage getStorage() {
        return storage;
    }
}
