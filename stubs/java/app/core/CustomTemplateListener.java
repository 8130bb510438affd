// Stand-in for a Google Mobile Ads internal type (not rebuilt): the custom-template-loaded listener interface.
package app.core;

public interface CustomTemplateListener {
}
