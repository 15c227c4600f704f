// Stand-in for the cloud text recognition SDK (not served; obfuscated names kept): the names of
// the events it logs.
package c.d.a.a.f.e;

public enum i9 {
    CLOUD_DOCUMENT_TEXT_CREATE,
    CLOUD_DOCUMENT_TEXT_DETECT
}
