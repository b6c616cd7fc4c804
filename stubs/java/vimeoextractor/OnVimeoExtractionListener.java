/*
 * Stand-in for the Vimeo extractor (JitPack only, not served here): receives the extraction's result.
 */
package vimeoextractor;

public interface OnVimeoExtractionListener {
    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
