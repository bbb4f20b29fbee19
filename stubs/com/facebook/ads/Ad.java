// Stand-in for the Audience Network ad handle.
package com.facebook.ads;

public interface Ad {
}
