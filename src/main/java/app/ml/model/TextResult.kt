package app.ml.model

/**
 * What a TextRecognizer returns; each recognizer narrows it to its own result type.
 */
interface TextResult
