// Stand-in for EpMedia's OnEditorListener (not served): the result of one EpEditor run.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Share of the output written so far, 0..1. */
    void onProgress(float progress);
}
