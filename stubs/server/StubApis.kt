package stub.server

import stub.server.api.AnalyticsLogApiStub
import stub.server.api.B2bApiStub
import stub.server.api.CarsApiStub
import stub.server.api.AccountMergeApiStub
import stub.server.api.AgreementApiStub
import stub.server.api.AccountSubscriptionsApiStub
import stub.server.api.AuthApiStub
import stub.server.api.ConfigApiStub
import stub.server.api.FaqApiStub
import stub.server.api.GeoZonesApiStub
import stub.server.api.MenuApiStub
import stub.server.api.PoiApiStub
import stub.server.api.TutorialApiStub
import stub.server.api.ProfileApiStub
import stub.server.api.InAppStoriesApiStub
import stub.server.api.NotificationApiStub
import stub.server.api.RadarApiStub
import stub.server.api.SearchApiStub
import stub.server.api.AddressApiStub
import stub.server.api.FavoritesApiStub
import stub.server.api.GasStationApiStub
import stub.server.api.FosApiStub
import stub.server.api.ChatApiStub
import stub.server.api.RouteApiStub
import stub.server.api.RegistrationApiStub
import stub.server.api.LivenessApiStub
import stub.server.api.ScreensApiStub
import stub.server.api.TimeApiStub
import stub.server.api.UpdateAppApiStub
import stub.server.api.WalletBalanceApiStub
import stub.server.api.WalletBonusApiStub
import stub.server.api.MarketingHintApiStub
import stub.server.api.WalletsApiStub
import stub.server.api.DebtsApiStub
import stub.server.api.BankCardsApiStub
import stub.server.api.PaymentMethodsApiStub
import stub.server.api.PromocodeApiStub
import stub.server.api.SberPayApiStub
import stub.server.api.QuizApiStub
import stub.server.api.PackagesApiStub
import stub.server.api.BookingApiStub
import stub.server.api.ProlongConfirmationApiStub
import stub.server.api.CarsSellingApiStub
import stub.server.api.ConstructorBookingApiStub
import stub.server.api.MaasApiStub
import stub.server.api.ConstructorApiStub
import stub.server.api.RestrictionsApiStub
import stub.server.api.CarsPartnerApiStub
import stub.server.api.InsurancesApiStub
import stub.server.api.CarApiStub
import stub.server.api.RentApiStub
import stub.server.api.RentFeedbackApiStub
import stub.server.api.ForgottenApiStub
import stub.server.api.RentInvoiceApiStub
import stub.server.api.LongRentApiStub
import stub.server.api.RentsHistoryApiStub
import stub.server.api.HelpdeskApiStub
import stub.server.api.ProfileRatingApiStub
import stub.server.api.RatingApiStub
import stub.server.api.ReviewApiStub
import stub.server.api.ChallengeShakerApiStub
import stub.server.api.TransitZonesApiStub
import stub.server.api.FixApiStub
import stub.server.api.FilesApiStub

/**
 * The route table: one entry per Retrofit API served by [StubServer]. Add an API by writing its
 * handler file under api/ and listing it here.
 */
object StubApis {
    val all: List<StubApi> = listOf(
        FixApiStub,
        FilesApiStub,
        ConfigApiStub,
        MenuApiStub,
        PoiApiStub,
        TutorialApiStub,
        CarsApiStub,
        RouteApiStub,
        ScreensApiStub,
        TimeApiStub,
        AnalyticsLogApiStub,
        ProfileApiStub,
        UpdateAppApiStub,
        WalletBalanceApiStub,
        WalletBonusApiStub,
        MarketingHintApiStub,
        WalletsApiStub,
        DebtsApiStub,
        FaqApiStub,
        B2bApiStub,
        GeoZonesApiStub,
        NotificationApiStub,
        InAppStoriesApiStub,
        AuthApiStub,
        AccountMergeApiStub,
        AgreementApiStub,
        AccountSubscriptionsApiStub,
        RadarApiStub,
        SearchApiStub,
        AddressApiStub,
        FavoritesApiStub,
        GasStationApiStub,
        FosApiStub,
        ChatApiStub,
        RegistrationApiStub,
        LivenessApiStub,
        BankCardsApiStub,
        PaymentMethodsApiStub,
        PromocodeApiStub,
        SberPayApiStub,
        QuizApiStub,
        PackagesApiStub,
        BookingApiStub,
        ProlongConfirmationApiStub,
        CarsSellingApiStub,
        ConstructorBookingApiStub,
        MaasApiStub,
        ConstructorApiStub,
        RestrictionsApiStub,
        CarsPartnerApiStub,
        InsurancesApiStub,
        CarApiStub,
        RentApiStub,
        RentInvoiceApiStub,
        RentFeedbackApiStub,
        ForgottenApiStub,
        LongRentApiStub,
        RentsHistoryApiStub,
        RatingApiStub,
        ProfileRatingApiStub,
        HelpdeskApiStub,
        ReviewApiStub,
        ChallengeShakerApiStub,
        TransitZonesApiStub,
    )
}
