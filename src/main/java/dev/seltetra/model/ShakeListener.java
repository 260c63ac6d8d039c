package dev.seltetra.model;

public interface ShakeListener
{
    /**
     * Called when a shake has been detected
     *
     * @param force the change in acceleration that triggered the shake
     */
    public void onShake(float force);

    /**
     * Called on every accelerometer event with its raw values.
     */
    public void onMotion(float x, float y, float z);
}
