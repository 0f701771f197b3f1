/*
 * Plain holder for one applicant's personal, contact and advocate details as strings, read back
 * through getters.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

public class Applicant {

    private String Name,FName,Cat,Cast,Gender,Age,Mobile,Email,Advocate,AdvMobile,Address;

    /**
     * Being a void method rather than a constructor, it fills all eleven fields only when called
     * on an already created instance; until then each getter returns null.
     */
    public void Applicant(String name, String FName, String cat, String cast, String gender, String age, String mobile, String email, String advocate, String advMobile, String address) {
        Name = name; this.FName = FName; Cat = cat; Cast = cast; Gender = gender;Age=age;
        Mobile = mobile; Email = email; Advocate = advocate; AdvMobile = advMobile; Address = address;
    }

    public String getName() { return Name; }
    public String getMobile() { return Mobile; }
    public String getGender() { return Gender; }
    public String getFName() { return FName; }
    public String getEmail() { return Email; }
    public String getCat() { return Cat; }
    public String getCast() { return Cast; }
    public String getAge() { return Age; }
    public String getAdvocate() { return Advocate; }
    public String getAddress() { return Address; }
    public String getAdvMobile() { return AdvMobile; }

}
