package pritatra.privacy.toupin;

/**
 * Stub class for the data binding module, so that the data binding annotation processor
 * scans the current module and generates Binding classes.
 */
public class DataBindingTriggerClass {
}
