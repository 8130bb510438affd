/*
 * Empty generic subclass that fixes the request builder's self type to itself for a given
 * transcode type.
 */
package app.core;

public final class TranscodeRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
