package ru.alneria.sdk

import android.content.pm.PackageInfo
import ru.alneria.sdk.map.GlobalMapOptions
import ru.alneria.sdk.platform.AudioDriver
import ru.alneria.sdk.platform.HttpClient
import ru.alneria.sdk.platform.LowMemoryHandler
import ru.alneria.sdk.platform.UiThreadExecutor

/**
 * Класс, отвечающий за начальную инициализацию SDK. Инициализацию необходимо выполнить
 * до вызова любых методов, которые требуют работы SDK.
 */
object DGis {
    /**
     * Stays null until the first initialize succeeds; context() throws while it is null.
     */
    private var sdkContext: Context? = null
    private val lowMemoryHandler: LowMemoryHandler = LowMemoryHandler()

    /**
     * @return Context SDK, созданный при инициализации
     * @throws  RuntimeException в случае если не вызван initialize до вызова данного метода
     */
    @JvmStatic
    fun context(): Context = sdkContext
        ?: throw RuntimeException("you need initialize DGis SDK first")

    /**
     * Version combines versionName and versionCode, e.g. "1.2" and 34 give "1.2(34)"; a null
     * versionName gives "(34)".
     */
    private fun getAppInfo(context: android.content.Context): VendorAppInfo {
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val version = packageInfo.versionName ?: ""
        return VendorAppInfo(
            bundleId = context.packageName,
            version = "$version(${packageInfo.versionCode})"
        )
    }

    /**
     * Метод инициализации DGis sdk без пользовательского аудиодрайвера.
     */
    @Deprecated("Use the overload with platformAudioDriver")
    @JvmStatic
    @JvmOverloads
    fun initialize(
        appContext: android.content.Context,
        httpOptions: HttpOptions = HttpOptions(),
        logOptions: LogOptions = LogOptions(LogLevel.WARNING),
        vendorConfig: VendorConfig = VendorConfig(),
        keySource: KeySource = KeySource(KeyFromAsset("dgissdk.key")),
        dataCollectConsent: PersonalDataCollectionConsent = PersonalDataCollectionConsent.GRANTED,
        platformHttpClient: HttpClient? = null,
        mapOptions: GlobalMapOptions = GlobalMapOptions()
    ): Context = initialize(
        appContext,
        httpOptions,
        logOptions,
        vendorConfig,
        keySource,
        dataCollectConsent,
        platformHttpClient,
        null,
        mapOptions,
    )

    /**
     * Метод инициализации DGis sdk. Необходимо вызвать его перед использованием любых классов sdk.
     * Повторный вызов возвращает уже созданный контекст.
     * @param appContext - контекст приложения.
     * @param httpOptions - настройки поведения базовых параметров http-клиента
     * @param logOptions - настройки логирования
     * @param vendorConfig - конфигурация поставки
     * @param keySource - источник ключа, по умолчанию файл dgissdk.key из assets
     * @param dataCollectConsent - согласие на сбор персональных данных
     * @param platformHttpClient - пользовательская реализация http клиента
     * @param platformAudioDriver - пользовательская реализация аудиодрайвера
     * @param mapOptions - глобальные настройки карты, применяемые до ее инициализации
     */
    @JvmStatic
    fun initialize(
        appContext: android.content.Context,
        httpOptions: HttpOptions = HttpOptions(),
        logOptions: LogOptions = LogOptions(LogLevel.WARNING),
        vendorConfig: VendorConfig = VendorConfig(),
        keySource: KeySource = KeySource(KeyFromAsset("dgissdk.key")),
        dataCollectConsent: PersonalDataCollectionConsent = PersonalDataCollectionConsent.GRANTED,
        platformHttpClient: HttpClient? = null,
        platformAudioDriver: AudioDriver? = null,
        mapOptions: GlobalMapOptions = GlobalMapOptions()
    ): Context {
        // Only the first call builds the context; later calls ignore every argument and return the
        // existing context.
        if (sdkContext == null) {
            // Logging, the default executor and the application context are set before the native
            // library is loaded and the context is created.
            Logger.init(logOptions)
            setDefaultExecutor(UiThreadExecutor)
            setGlobalApplicationContext(appContext)
            // The library name includes its version and must match the packaged native library, or
            // loadLibrary throws UnsatisfiedLinkError.
            System.loadLibrary("dgismap-10.8.0")

            // sdkContext is assigned only if creation returns; if it throws, the field stays null
            // and the next call repeats every setup step above.
            sdkContext = Global.`$createContext`(
                appContext,
                getAppInfo(appContext),
                platformHttpClient,
                platformAudioDriver,
                httpOptions,
                logOptions,
                vendorConfig,
                keySource,
                dataCollectConsent,
                mapOptions,
            )
            // Registered once, only after the context exists.
            lowMemoryHandler.register(appContext)
        }

        // Not null here: it was set by an earlier call or just assigned above.
        return sdkContext!!
    }
}
