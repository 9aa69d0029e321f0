/*
 * Holds a domain lookup result as plain getters and setters: a top-level retcode and a nested
 * DataBean with registration, contact, date and name-server fields. Nothing is computed or
 * validated here. Every reference field stays null, and retcode and idn stay 0, until something
 * sets them, so readers must handle absent values.
 */
package pritatra.privacy.toupin.entity;

import java.util.List;

public class WhoisModel {
    /**
     * Stored as given with no check. It reads 0 both when unset and when set to 0, so those two
     * cases cannot be told apart here.
     */
    private int retcode;
    /**
     * Null until setData is called. Every detail is reached through this object, so check it
     * before reading any field.
     */
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a WhoisModel instance and attached later through
     * setData.
     */
    public static class DataBean {
        private String domain_name;
        private String owner_org;
        private String owner_name;
        private String admin_org;
        private String admin_name;
        private String registrars;
        private String domain_referer_server;
        /**
         * The three dates are plain strings. No format is parsed or enforced, so comparing or
         * ordering them as dates needs parsing by the caller.
         */
        private String create_date;
        private String update_date;
        private String expire_date;
        private String info_geography;
        private String admin_phone;
        private String admin_fax;
        private String admin_email;
        private String owner_phone;
        private String owner_fax;
        private String owner_email;
        /**
         * The only numeric field in DataBean; like retcode, it reads 0 when never set.
         */
        private int idn;
        /**
         * Also a plain string, not a parsed time.
         */
        private String record_update_time;
        private String flag;
        private String meta_data;
        private String parser;
        /**
         * Status entries as a list of strings. It is null until set and may hold any number of
         * entries, including none.
         */
        private List<String> status;
        /**
         * Same shape as status: null until set, with no limit or ordering imposed here.
         */
        private List<String> nameserver;

        public String getDomain_name() {
            return domain_name;
        }

        public void setDomain_name(String domain_name) {
            this.domain_name = domain_name;
        }

        public String getOwner_org() {
            return owner_org;
        }

        public void setOwner_org(String owner_org) {
            this.owner_org = owner_org;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public String getAdmin_org() {
            return admin_org;
        }

        public void setAdmin_org(String admin_org) {
            this.admin_org = admin_org;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getRegistrars() {
            return registrars;
        }

        public void setRegistrars(String registrars) {
            this.registrars = registrars;
        }

        public String getDomain_referer_server() {
            return domain_referer_server;
        }

        public void setDomain_referer_server(String domain_referer_server) {
            this.domain_referer_server = domain_referer_server;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public String getInfo_geography() {
            return info_geography;
        }

        public void setInfo_geography(String info_geography) {
            this.info_geography = info_geography;
        }

        public String getAdmin_phone() {
            return admin_phone;
        }

        public void setAdmin_phone(String admin_phone) {
            this.admin_phone = admin_phone;
        }

        public String getAdmin_fax() {
            return admin_fax;
        }

        public void setAdmin_fax(String admin_fax) {
            this.admin_fax = admin_fax;
        }

        public String getAdmin_email() {
            return admin_email;
        }

        public void setAdmin_email(String admin_email) {
            this.admin_email = admin_email;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        public String getOwner_fax() {
            return owner_fax;
        }

        public void setOwner_fax(String owner_fax) {
            this.owner_fax = owner_fax;
        }

        public String getOwner_email() {
            return owner_email;
        }

        public void setOwner_email(String owner_email) {
            this.owner_email = owner_email;
        }

        public int getIdn() {
            return idn;
        }

        public void setIdn(int idn) {
            this.idn = idn;
        }

        public String getRecord_update_time() {
            return record_update_time;
        }

        public void setRecord_update_time(String record_update_time) {
            this.record_update_time = record_update_time;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getMeta_data() {
            return meta_data;
        }

        public void setMeta_data(String meta_data) {
            this.meta_data = meta_data;
        }

        public String getParser() {
            return parser;
        }

        public void setParser(String parser) {
            this.parser = parser;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<String> getStatus() {
            return status;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits by the caller are
         * seen here too.
         */
        public void setStatus(List<String> status) {
            this.status = status;
        }

        public List<String> getNameserver() {
            return nameserver;
        }

        /**
         * Same as setStatus: the passed list is kept by reference.
         */
        public void setNameserver(List<String> nameserver) {
            this.nameserver = nameserver;
        }


    }
}
