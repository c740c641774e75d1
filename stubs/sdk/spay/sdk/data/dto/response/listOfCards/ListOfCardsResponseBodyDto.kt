// Stand-in for the SberPay SDK's card list DTO (spay.sdk.data.dto.response.listOfCards).
package spay.sdk.data.dto.response.listOfCards

class ListOfCardsResponseBodyDto
