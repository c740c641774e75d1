/*
 * Maps each parameter type to a new parameter object that reads it, wiring in the system services,
 * settings and storages that object needs. Every call first fetches the Bluetooth adapter, the
 * Wi-Fi, telephony, location and connectivity managers, a Platform wrapper, and the database and
 * content provider helpers, whichever case is then taken. Parameters that cache receive a storage
 * from StorageFactory, either GLOBAL_RAM or GLOBAL_SHARED_PREFERENCES. A type with no case raises
 * IllegalArgumentException.
 */
package fingerprint.collect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings;

/**
 * Creates the parameter provider for a parameter type.
 */
public final class ParameterProviderFactory {

    /**
     * Several arguments reach only one case: needToSendNotExistParameters goes only to c0,
     * gpsCachingPeriod only to the location group in S, and fingerprintComponent and
     * parameterEntryPreparer only to M.
     */
    public static Parameter createProvider(ParameterType parameterType, Context context, FingerprintSettings settings, FingerprintComponent fingerprintComponent, ParameterEntryPreparer parameterEntryPreparer, GpsCachingPeriod gpsCachingPeriod, boolean needToSendNotExistParameters) {

        // BluetoothAdapter.getDefaultAdapter returns null on devices without Bluetooth, and
        // getSystemService can return null for services the device lacks. Any class receiving
        // these values has to cope with null, as LocationParameter does for its location manager.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Platform platFormEncapsulation = new Platform(context);

        // This is the ServiceLocator singleton, created once with a KeyHolder and then shared.
        // Here it goes only into the database helper, which in turn is passed only to case M.
        CryptoService cryptoService = ServiceLocator.getService();
        DatabaseAccessHelper androidDatabaseAccessHelper = new DatabaseAccessHelper(context, cryptoService);
        ContentProviderHelper androidContentProviderHelper = new ContentProviderHelper(context);

        // Every call returns a fresh object, so a caller that wants one provider per type has to
        // keep the result itself.
        switch (parameterType) {
            case f:
                return new else_(context);
            case e:
                return new r2(context);
            case g:
                return new g0(context, settings);
            case u:
                return new a0(context, StorageFactory.get(StorageType.GLOBAL_RAM, context));
            case v:
                return new super_(context, StorageFactory.get(StorageType.GLOBAL_RAM, context), telephonyManager, settings);
            case w:
                return new q2();
            case x:
                return new e0(context, telephonyManager);
            case y:
                return new g2(context, telephonyManager);
            case z:
                return new p1(context, telephonyManager);
            case A:
                return new protected_();
            case B:
                return new BluetoothParameter(context, bluetoothAdapter);
            case C:
                return new transient_();
            case D:
                return new abstract_();
            case E:
                return new LocaleParameter();
            case F:
                return new throw_(context, telephonyManager);
            case G:
                return new p0(context, telephonyManager);
            case H:
                return new a2(context);
            case I:
                return new w0(context, telephonyManager);
            case J:
                return new x0(context, telephonyManager);
            case K:
                // The UUID parameter gets GLOBAL_SHARED_PREFERENCES storage and reads it with
                // CACHE_TTL. Once generated, the same UUID is therefore returned until that
                // storage loses it or 999 days pass.
                return new UuidParameter(StorageFactory.get(StorageType.GLOBAL_SHARED_PREFERENCES, context));
            case L:
                return new b2();
            case M:
                // Case M receives settings.e() instead of the whole settings object, together with
                // both helpers built above, the component and the entry preparer.
                return new continue_(context, settings.e(), androidDatabaseAccessHelper, androidContentProviderHelper, fingerprintComponent, parameterEntryPreparer);
            case N:
                return new y0();
            case O:
                return new C(context, StorageFactory.get(StorageType.GLOBAL_SHARED_PREFERENCES, context));
            case P:
                return new pRn(context, StorageFactory.get(StorageType.GLOBAL_SHARED_PREFERENCES, context));
            case Q:
                return new Con(context, StorageFactory.get(StorageType.GLOBAL_SHARED_PREFERENCES, context));
            case R:
                return new g1(context);
            // The braces limit storage to this case. Every sub-parameter that takes a storage,
            // LocationParameter included, shares this one GLOBAL_SHARED_PREFERENCES storage and
            // the same caching period. c0 gets only the context and the manager, and the group
            // itself gets a GLOBAL_RAM storage.
            case S: {
                ParameterStorage storage = StorageFactory.get(StorageType.GLOBAL_SHARED_PREFERENCES, context);
                return new LocationGroupParameter(context, StorageFactory.get(StorageType.GLOBAL_RAM, context), gpsCachingPeriod, locationManager,
                        new u0(context, storage, locationManager, gpsCachingPeriod),
                        new LocationParameter(context, storage, locationManager, gpsCachingPeriod),
                        new cOM7(context, storage, locationManager, gpsCachingPeriod),
                        new Z(context, storage, locationManager, gpsCachingPeriod),
                        new D(context, storage, locationManager, gpsCachingPeriod),
                        new f0(context, storage, locationManager, gpsCachingPeriod),
                        new h2(context, storage, locationManager, gpsCachingPeriod),
                        new c0(context, locationManager),
                        new d0(context, storage, locationManager, gpsCachingPeriod));
            }
            case c0:
                return new y1(context, needToSendNotExistParameters);
            case t0:
                return new F();
            case u0:
                return new I();
            case v0:
                return new p2();
            case w0:
                return new OsVersionParameter();
            case x0:
                return new d1();
            case y0:
                return new L(context, settings);
            case z0:
                // The installed-apps count is kept in GLOBAL_RAM storage, and settings supply its
                // lifetime and are also exposed through SettingsAware.
                return new InstalledAppsParameter(context, StorageFactory.get(StorageType.GLOBAL_RAM, context), settings);
            case A0:
                return new f1(StorageFactory.get(StorageType.GLOBAL_RAM, context));
            case B0:
                return new e1(StorageFactory.get(StorageType.GLOBAL_RAM, context));
            case C0:
                return new z1(context);
            case D0:
                return new o2();
            case E0:
                return new f2(StorageFactory.get(StorageType.GLOBAL_RAM, context), telephonyManager);
            case F0:
                return new V(context, StorageFactory.get(StorageType.GLOBAL_RAM, context), telephonyManager);
            case G0:
                return new Code(connectivityManager);
            case H0:
                return new Footer(StorageFactory.get(StorageType.GLOBAL_RAM, context));
            case I0:
                return new n0();
            case J0:
                return new NetworkAddressParameter();
            case K0:
                return new synchronized_(connectivityManager);
            case L0:
                return new t1(context);
            // L0 and M0 each build their own t1 from the context, with M0 wrapping its copy in s1,
            // so the two cases never share an instance.
            case M0:
                return new s1(new t1(context));
            case N0:
                return new q0();
            case O0:
                return new COm9(context, StorageFactory.get(StorageType.GLOBAL_RAM, context), settings);
            case P0:
                return new h0(context);
            case Q0:
                return new o1(context);
            case R0:
                // Only the context is passed here, so call events are received only after register
                // is called on the returned object.
                return new AudioModeParameter(context);
            case S0:
                return new b0(context, StorageFactory.get(StorageType.GLOBAL_RAM, context));
            case U0:
                return new S(context);
            case V0:
                return new CoM5(context);
            case W0:
                // W0 and X0 both use the single Platform built at the start of this call.
                return new d2(platFormEncapsulation);
            case X0:
                return new c2(platFormEncapsulation);
            case Y0:
                return new class_(context);
            case Z0:
                return new t2(context);
            case a1:
                return new break_();
            case b1:
                return new for_(context);
            // Any type without a case ends up here, so a new ParameterType value must get a case
            // before it can be requested.
            default:
                throw new IllegalArgumentException("Not found provider for parameter type: " + parameterType);
        }
    }

}
