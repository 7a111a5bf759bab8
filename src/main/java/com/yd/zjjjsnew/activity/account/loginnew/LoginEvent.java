package com.yd.zjjjsnew.activity.account.loginnew;

/** Posted when a user has logged in. */
public class LoginEvent {
}
