// Stand-in for the RTC video SDK's com.bribetix.wstechapi.model.PublisherConfiguration (the SDK is not available).
package com.bribetix.wstechapi.model;

public class PublisherConfiguration {
}
