// Stand-in for the SberPay SDK's Spasibo bonuses DTO (spay.sdk.data.dto.response.spasibo).
package spay.sdk.data.dto.response.spasibo

class SpasiboBonusesResponseBodyDto
