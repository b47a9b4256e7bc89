package app.random

/**
 * Base of the random sources here: the Kotlin standard library's [kotlin.random.Random].
 */
abstract class AbstractRandom : kotlin.random.Random()
