// Stand-in for the Umeng social SDK's SocializeEntity: the entity handed to share listeners;
// the app does not read it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
