/*
 * Builds the field list of the registration form, loads agreement documents, and submits the form
 * through the mapper and the API. The field set depends on the Verification feature toggle and a
 * boolean resource. When both are on, a citizenship choice that must be filled replaces the
 * foreigner choice. When Verification is off, a first name field and a personal data switch are
 * added. Each getFormFields call builds new field objects with new validators, so callers share no
 * field state. sendForm serializes the fields, posts them, and maps the response.
 */
package ru.belnolor.registration.data.repo.form

import android.util.Patterns
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.agreement.domain.repo.AgreementRepo
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.registration.R
import ru.belnolor.registration.data.api.RegistrationApi
import ru.belnolor.registration.data.form.ChoiceField
import ru.belnolor.registration.data.form.EditTextField
import ru.belnolor.registration.data.form.EdtInputType
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.data.form.SwitchField
import ru.belnolor.registration.data.form.validator.RegexpValidator
import ru.belnolor.registration.data.form.validator.Validator
import ru.belnolor.registration.data.mapper.form.FormMapper
import ru.belnolor.registration.domain.entity.DocumentsFormInfo
import ru.belnolor.util.domain.ResourceManager

internal class FormRepoImpl(
    private val api: RegistrationApi,
    private val agreementRepo: AgreementRepo,
    private val formMapper: FormMapper,
    private val resourceManager: ResourceManager
) : FormRepo {

    /**
     * Accepts 1 to 100 characters made of Cyrillic letters from А to я, plus Ё and ё (which fall
     * outside that range), Latin letters, space and hyphen. nameValidator reads it each time it is
     * called.
     */
    private var nameRegex = "^[А-яЁёA-Za-z -]{1,100}$"

    private fun buildFields(): List<Field<*>> {
        val shouldShowSignUpCitizenshipStep = resourceManager.getBoolean2(R.bool.c)
        val formFields = mutableListOf<Field<*>>()
        // Both conditions must be true. Otherwise the form gets a foreigner choice with value 0
        // and no validator.
        if (isEnabled(Feature.Verification) && shouldShowSignUpCitizenshipStep)
            formFields.apply {
                add(
                    ChoiceField("citizenship", R.string.X)
                        .setShowValue(R.string.W)
                        .setValue(null)
                        .setValidator(getCitizenShipValidator())
                )
            }
        else
            formFields.add(
                ChoiceField("foreigner", R.string.X)
                    .setShowValue(R.string.i)
                    .setValue(0)
            )
        formFields.add(
            EditTextField("email", R.string.b0)
                .setHint(R.string.c0)
                .setInputType(EdtInputType.EMAIL)
                .setValidator(
                    emailValidator("email")
                )
        )
        Feature.Verification.ifDisabled {
            formFields.add(
                EditTextField("firstName", R.string.d0)
                    .setHint(R.string.e0)
                    .setValidator(
                        nameValidator("firstName")
                    )
            )
            formFields.add(
                SwitchField("agreePersonalData", R.string.U)
                    .setUnderLine(true)
                    .setHelpInfo(R.string.I0)
                    .setValue(false)
                    .setValidator(getCheckboxValidator())
            )
        }
        formFields.add(
            SwitchField("agreeUserAgreement", R.string.V)
                .setUnderLine(true)
                .setHelpInfo(R.string.F0)
                .setValue(false)
                .setValidator(getCheckboxValidator())
        )
        // This switch is not required and has no validator. The request mapper reads its value to
        // set the subscription channels instead of sending it as a field.
        formFields.add(
            SwitchField("subscribeToAds", R.string.T)
                .setUnderLine(true)
                .setHelpInfo(R.string.F0)
                .setValue(false)
                .setRequired(false)
        )
        return formFields
    }

    /**
     * Null is treated as false before it is combined into the result, so a switch that was never
     * touched counts as unchecked.
     */
    private fun getCheckboxValidator(): Validator<Boolean?> =
        object : Validator<Boolean?> {
            override fun validate(value: Boolean?): Validator.ValidationResult {
                return Validator.ValidationResult().apply {
                    combine(value ?: false)
                }
            }
        }

    /**
     * Uses the source text of the platform's email pattern as the regular expression for the given
     * field.
     */
    private fun emailValidator(fieldName: String) =
        RegexpValidator(
            name = fieldName,
            pattern = Patterns.EMAIL_ADDRESS.toString(),
            errorResId = R.string.y
        )

    /**
     * Combines false for a null or empty string. Null is the value buildFields gives the
     * citizenship choice at the start.
     */
    private fun getCitizenShipValidator(): Validator<String?> =
        object : Validator<String?> {
            override fun validate(value: String?): Validator.ValidationResult {
                return Validator.ValidationResult().apply {
                    combine(!value.isNullOrEmpty())
                }
            }
        }

    private fun nameValidator(fieldName: String) =
        RegexpValidator(
            name = fieldName,
            pattern = nameRegex,
            errorResId = R.string.z
        )

    override fun getFormFields(): List<Field<*>> = buildFields()

    /**
     * The when is an expression over the enum, so it must be exhaustive, and a new DocType
     * constant needs a branch here.
     */
    override suspend fun getAgreement(docType: DocType) = when (docType) {
        DocType.USER_AGREEMENT -> agreementRepo.getUserAgreement()
        DocType.MARKETING_AGREEMENT -> agreementRepo.getMarketingAgreement()
    }

    /**
     * This override declares no default. The default of true comes from FormRepo.
     */
    override suspend fun sendForm(
        fields: List<Field<*>>,
        isWithAdditionalInfo: Boolean
    ): DocumentsFormInfo {
        val body = formMapper.toRequestBody(fields, isWithAdditionalInfo)
        val response = api.postDocuments(
            form = body
        )
        return formMapper.toDocumentsFormInfo(response)
    }
}
