// Stand-in for the Facebook Audience Network SDK's ad type, not the real service.
package com.facebook.ads;

public interface Ad {
}
