/*
 * Wraps a single required trade URL for a user.
 */
package app.model2

data class UserTradeDTO(val tradeUrl: String) : BaseDTO()
