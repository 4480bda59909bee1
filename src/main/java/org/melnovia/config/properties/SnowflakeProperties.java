/*
 * Binds the id.snowflake.* settings into a Spring bean that holds the machine and datacenter
 * numbers for snowflake id generation.
 */
package org.melnovia.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 雪花算法配置
 *
 */
@Component
@ConfigurationProperties(prefix = "id.snowflake")
public class SnowflakeProperties {
    /**
     * 机器编号
     */
    private long machineId;

    /**
     * 数据中心编号
     */
    private long datacenterId;

    /**
     * The field is a primitive long, so it defaults to 0 when the property is not set.
     */
    public long getMachineId() {
        return machineId;
    }

    public void setMachineId(long machineId) {
        this.machineId = machineId;
    }

    public long getDatacenterId() {
        return datacenterId;
    }

    public void setDatacenterId(long datacenterId) {
        this.datacenterId = datacenterId;
    }
}
