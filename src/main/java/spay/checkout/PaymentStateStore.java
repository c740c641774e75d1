/*
 * Contract for the shared checkout state: session id and response, merchant and order data, token,
 * phone, cards, BNPL plan, pay-parts status, content responses, errors and fraud-monitoring info.
 * Most parts have a getter and setter pair, and several are also exposed as flows for observers.
 * These are read-only StateFlow views, except the error and session flows, which are handed out
 * mutable. Resetting is split across resetState, reset, clearSession, clearOrder and clearCards.
 * PaymentSessionManager calls resetState and then restores progress 0, BNPL enabled and, on
 * request, BASE_PAY status through the setters.
 */
package spay.checkout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import spay.sdk.data.dto.MerchantDataWithOrderId;
import spay.sdk.domain.model.BnplPaymentData;
import spay.sdk.domain.model.FraudMonInfo;
import spay.sdk.domain.model.HelperScenario;
import spay.sdk.domain.model.PayPartsStatus;
import spay.sdk.domain.model.Scenarios;
import spay.sdk.domain.model.response.ContentResponse;
import spay.sdk.domain.model.response.OrderScreenDataResponse;
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody;
import spay.sdk.domain.model.response.SessionIdResponseBody;

public interface PaymentStateStore {
    void setFraudMonInfo(FraudMonInfo fraudMonInfo);

    /**
     * Returned mutable, so holders can write to it directly.
     */
    MutableStateFlow getErrorFlow();

    Scenarios.OrderIdScenario getOrderIdScenario();

    ContentResponse getContent();

    void setError(ServiceError error);

    String getMerchantId();

    LinkedHashSet getSelectedCards();

    StateFlow getSessionStateFlow();

    StateFlow getErrorState();

    boolean isReady();

    void setMerchantId(String merchantId);

    void setContentSuccess(ContentResponse.Success success);

    StateFlow getPayPartsFlow();

    String getMerchantName();

    void setHelperScenario(HelperScenario helperScenario);

    void setSuccessContent(ContentResponse.Success success);

    int getCardsCount();

    HelperScenario getHelperScenario();

    void setMerchantData(MerchantDataWithOrderId merchantData);

    /**
     * Takes a boxed Long, while getTimestamp returns a primitive long.
     */
    void setTimestamp(Long timestamp);

    void clearSession();

    String getMerchantOrderId();

    StateFlow getOrderFlow();

    void resetState();

    String getOrderId();

    void setPayPartsStatus(PayPartsStatus payPartsStatus);

    String getToken();

    void setCardsCount(int count);

    void setToken(String token);

    void setExtras(Map extras);

    void setBnplEnabled(boolean enabled);

    boolean isBnplAvailable();

    long getTimestamp();

    StateFlow getBnplFlow();

    void setOrderId(String orderId);

    void setContentAndFlag(ContentResponse.Success success, Boolean flag);

    ContentResponse.Success getSuccessContent(Boolean flag);

    void clearCards();

    void setPhone(String phone);

    PayPartsStatus getPayPartsStatus();

    String getCurrency();

    StateFlow getBnplFlowState();

    MutableStateFlow getSessionFlow();

    MerchantDataWithOrderId getMerchantData();

    FraudMonInfo getFraudMonInfo();

    void clearOrder();

    StateFlow getLoadingFlow();

    OrderSession getScenarioData();

    boolean isPayPartsEnabled();

    StateFlow getSessionState();

    PayPartsStatus getPayPartsStatusValue();

    void reset();

    String getPhone();

    String getSessionId();

    StateFlow getCardsFlow();

    void setBnplPlan(PartsPaymentPlanBnplResponseBody bnplPlan);

    SessionIdResponseBody getSessionIdResponse();

    void setContent(ContentResponse contentResponse);

    /**
     * Boxed as Integer; PaymentSessionManager passes 0 on reset.
     */
    void setProgress(Integer progress);

    long getDelay();

    void setOrderScreenData(OrderScreenDataResponse orderScreenData);

    BnplPaymentData getBnplPaymentData();

    boolean isSessionActive();

    void setCards(ArrayList cards);

    List getCards();

    /**
     * Names parts of the stored state: the session id, the card list, the BNPL plan, all
     * responses, merchant data, or everything at once.
     */
    enum PaymentStateKey {
        SESSION_ID,
        LIST_OF_CARDS,
        BNPL_PLAN,
        ALL_RESPONSES,
        ALL,
        MERCHANT_DATA
    }
}
