package app.form

/**
 * One photo slot of an image field; photo is the field the slot belongs to.
 */
class ImageItem(val photo: ImageField)
